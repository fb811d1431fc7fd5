/*
 * Unchecked exception that logs its message at info level when constructed.
 */
package com.elrimex.loveu.exception;

import android.util.Log;

public class NullViewException extends RuntimeException{

    public NullViewException(String message){
        super(message);
        Log.i("NullViewException",message);
    }

}
