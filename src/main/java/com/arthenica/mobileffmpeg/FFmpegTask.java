/*
 * Runs a native command on a background thread through Config.nativeExecute, using the strings
 * passed to execute, then hands the integer result to an optional callback on the UI thread.
 */
package com.arthenica.mobileffmpeg;

import android.os.AsyncTask;

public class FFmpegTask extends AsyncTask<String,Integer,Integer> {

    private IResult iResult;
    public interface IResult{
        public void onResult(int res);
    }

    public FFmpegTask(IResult iResult){
        this.iResult=iResult;
    }

    @Override
    protected Integer doInBackground(String... arg) {
        int r=Config.nativeExecute(arg);
        return r;
    }

    @Override
    protected void onPostExecute(Integer i) {
        super.onPostExecute(i);
        // A null callback simply drops the result.
        if(iResult!=null){
            iResult.onResult(i);
        }
    }
}
