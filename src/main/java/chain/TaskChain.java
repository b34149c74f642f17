package chain;

import com.common.common.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次执行的一串步骤；某一步出错时记录日志并继续执行下一步
 */
public class TaskChain {
    private static final String TAG = "TaskChain";
    private final List<Runnable> steps;

    private TaskChain(List<Runnable> steps) {
        this.steps = steps;
    }

    public void start() {
        for (Runnable step : steps) {
            try {
                step.run();
            } catch (RuntimeException e) {
                Logger2.e(TAG, "step " + step.getClass().getSimpleName() + " failed: " + e);
            }
        }
    }

    public static class Builder {
        private final List<Runnable> steps = new ArrayList<>();

        public Builder add(Runnable step) {
            steps.add(step);
            return this;
        }

        public TaskChain build() {
            return new TaskChain(new ArrayList<>(steps));
        }
    }
}
