package host;

/**
 * 模板回调：由容器Activity传入，调用后执行Activity自身(super)的实现
 */
public interface Callback<T> {
    T call();
}
