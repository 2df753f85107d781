// Stand-in for the Task API of Google Play services, not the real SDK.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
