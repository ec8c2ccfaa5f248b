// Stand-in for android.osx.AsyncTask (a renamed copy of the platform class, no library): hands on to android.os.AsyncTask.
package android.osx;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
