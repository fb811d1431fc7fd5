package com.elrimex.loveu.bean;

/** 功能:极速联络信息（Index/userjisu 的 info） */
public class UserJisu {
}
