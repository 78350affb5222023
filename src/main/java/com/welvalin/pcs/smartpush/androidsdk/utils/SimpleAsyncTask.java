/*
 * Each execute call runs doInBackground on a new thread named after the concrete class, then hands
 * the result to onSuccess or any Throwable to onFailure, both on that same thread.
 */
package com.welvalin.pcs.smartpush.androidsdk.utils;

public abstract class SimpleAsyncTask<T> {

    protected abstract T doInBackground();

    protected void onSuccess(T result) {
    }

    protected void onFailure(Throwable t) {
    }

    public void execute() {
        new Thread(this.getClass().getName()) {

            @Override
            public void run() {
                try {
                    // A throw from onSuccess is caught too, so onFailure can follow onSuccess in
                    // the same run.
                    T result = doInBackground();
                    onSuccess(result);
                } catch (Throwable t) {
                    onFailure(t);
                }
            }
        }.start();
    }

}
