package app.announcement;

public class ImageLoadedRunnable implements Runnable {
    private final ImageDownloadTask task;

    ImageLoadedRunnable(ImageDownloadTask task){
        this.task = task;
    }
    @Override
    public void run() {
        if(task.callback!=null){
            task.callback.onSuccess(task.imgName);
        }
    }
}
