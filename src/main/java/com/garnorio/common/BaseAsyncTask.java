/*
 * Lets subclasses do background work in a no-argument doInBackground that may throw. The final
 * varargs override stores the parameters for getParams, then runs that method on the worker
 * thread, keeping any exception and returning null. onPostExecute, on the main thread, then sends
 * the kept exception to onPostExecuteFail, or the result, which may be null, to
 * onPostExecuteSuccess.
 */
package com.garnorio.common;

import android.os.AsyncTask;

/**
 * AsyncTask whose work reads its parameters through getParams(). An exception thrown by
 * doInBackground() goes to onPostExecuteFail, any result to onPostExecuteSuccess.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private Params[] mParams;
    private Exception mException;

    protected Params[] getParams() {
        return mParams;
    }

    protected abstract Result doInBackground() throws Exception;

    protected abstract void onPostExecuteSuccess(Result result);

    protected abstract void onPostExecuteFail(Exception e);

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        mParams = params;
        try {
            return doInBackground();
        } catch (Exception e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        if (mException != null) {
            onPostExecuteFail(mException);
        } else {
            onPostExecuteSuccess(result);
        }
    }
}
