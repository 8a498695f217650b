/*
 * Shared click listener for the update screen's back button and for the download buttons. Download
 * buttons get ids 0 and 1 in createUpdateView, so the switch sends those to the download branch.
 * Any other id falls to default, where only funcbar_back does something, finishing the activity. A
 * download click makes the clicked bar the activity's current action and starts the download
 * through mAppUpdater. Its listener advances the bar, and each outcome is put into the activity's
 * map, which onDestroy records.
 */
package com.daltedex.smartdialer.tools;

import android.view.View;

import com.daltedex.lottery.R;
import com.daltedex.smartdialer.widget.UpdateProgressBar;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class AppUpdateActivity$2 implements View.OnClickListener
{
    /**
     * Static join-point description made once in preClinit and used for every click.
     */
    private static JoinPoint.StaticPart joinPointStatic = null;
    final AppUpdateActivity activity;
    
    AppUpdateActivity$2(final AppUpdateActivity activity) {
        this.activity = activity;
    }

    static {
        preClinit();
    }
    
    private static void preClinit() {
        Factory factory = new Factory("AppUpdateActivity.java", AppUpdateActivity$2.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.tools.AppUpdateActivity$2", "android.view.View", "v", "", "void"), 221);
    }

    @Override
    public void onClick(final View view) {
        com.bytedance.applog.b.a_2.a(view);
        final JoinPoint joinPoint = Factory.makeJP(AppUpdateActivity$2.joinPointStatic, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundOnClick(new AppUpdateActivity$2$AjcClosure1(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
    }
    
    static final void onClick_aroundBody0(final AppUpdateActivity$2 clickListener, final View view, final JoinPoint joinPoint) {
        // Ids 0 and 1 are the values assigned from ID_ACTION. A click on any view other than those
        // or the back button does nothing.
        switch (view.getId()) {
            default: {
                if (view.getId() == R.id.funcbar_back) {
                    clickListener.activity.finish();
                    break;
                }
                break;
            }
            case 0:
            case 1: {
                // The tag is the UpdateInfo that createUpdateView attached to this bar, and it
                // supplies the url and version.
                final AppUpdateActivity.UpdateInfo updateInfo = (AppUpdateActivity.UpdateInfo)view.getTag();
                clickListener.activity.mCurrentAction = (UpdateProgressBar)view;
                final AppUpdateListener listener = new AppUpdateListener() {
                    @Override
                    public void notifyPresent() {
                    }
                    
                    @Override
                    public void onProgressUpdate(final int state, final int progress, final int max) {
                        // State 1 resets the bar to 0, sets its max and disables it. progress is
                        // then added to the current value, so it acts as an increment. For
                        // example, chunks of 100 and then 200 leave the bar at 300.
                        if (state == 1) {
                            clickListener.activity.mCurrentAction.setProgress(0);
                            clickListener.activity.mCurrentAction.setMax(max);
                            clickListener.activity.mCurrentAction.setEnabled(false);
                        }
                        clickListener.activity.mCurrentAction.setProgress(progress + clickListener.activity.mCurrentAction.getProgress());
                    }
                    
                    @Override
                    public void onDownloadSucc(final String path) {
                        // Stores the version under the outcome key and re-enables the bar. A later
                        // download's outcome of the same kind overwrites the value.
                        clickListener.activity.map.put("download_succ", updateInfo.version);
                        clickListener.activity.mCurrentAction.setEnabled(true);
                    }
                    
                    @Override
                    public void onDownloadFail(final String reason) {
                        clickListener.activity.map.put("download_fail", updateInfo.version);
                        clickListener.activity.mCurrentAction.setEnabled(true);
                    }
                    
                    @Override
                    public void onInterrupted() {
                        clickListener.activity.map.put("download_interupt", updateInfo.version);
                        clickListener.activity.mCurrentAction.setEnabled(true);
                    }
                    
                    @Override
                    public void notifyNoUpdate() {
                    }
                    
                    @Override
                    public void notifyNetworkError() {
                    }
                };
                // The start event is recorded after download is called, together with whether the
                // info came from the pushed preference.
                clickListener.activity.mAppUpdater.download(updateInfo.url, false, listener);
                clickListener.activity.map.put("download_start", updateInfo.version);
                clickListener.activity.map.put("info_from_presentation", clickListener.activity.mIsPresentated);
                break;
            }
        }
    }
}
