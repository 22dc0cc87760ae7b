package de.gobics.marvis.utils.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A task that reports its title, description and progress to its listeners and that another
 * thread can cancel. doTask polls isCanceled() itself.
 */
public abstract class AbstractTask<T, V> {

    private final List<AbstractTaskListener> listeners = new CopyOnWriteArrayList<AbstractTaskListener>();
    private volatile boolean canceled = false;
    private volatile boolean terminated = false;
    private int progress = 0;
    private int progress_max = 0;

    protected abstract T doTask() throws Exception;

    /**
     * Runs doTask and returns its result. The task counts as terminated afterwards, also when
     * doTask threw.
     */
    public T perform() throws Exception {
        try {
            return doTask();
        } finally {
            terminated = true;
        }
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isTerminated() {
        return terminated;
    }

    public void addTaskListener(AbstractTaskListener listener) {
        listeners.add(listener);
    }

    protected void setTaskTitle(String title) {
        for (AbstractTaskListener listener : listeners) {
            listener.setTaskTitle(title);
        }
    }

    protected void setTaskDescription(String description) {
        for (AbstractTaskListener listener : listeners) {
            listener.setTaskDescription(description);
        }
    }

    protected void setProgressMax(int max) {
        progress_max = max;
        fireProgress();
    }

    protected void incrementProgress() {
        progress++;
        fireProgress();
    }

    /**
     * Hands the progress to every listener as a percentage of the maximum, 0 while no maximum
     * is set.
     */
    private void fireProgress() {
        int percentage = progress_max > 0 ? progress * 100 / progress_max : 0;
        for (AbstractTaskListener listener : listeners) {
            listener.setTaskProgress(percentage);
        }
    }
}
