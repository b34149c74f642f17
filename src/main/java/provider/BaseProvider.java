package provider;

/**
 * 各模块 Provider 接口的公共父接口（实现类通过 ManagerClient 注册）。
 */
public interface BaseProvider {
}
