package de.gobics.marvis.utils.task;

/**
 * Receives the news of an AbstractTask. Each method does nothing until overridden.
 */
public abstract class AbstractTaskListener {

    public void setTaskTitle(String title) {
    }

    public void setTaskDescription(String description) {
    }

    public void setTaskProgress(int percentage) {
    }
}
