package typeinfo;

import helpers.AdmobAdapterHelper;

public interface TypeInfo {
    TypeInfo getOwner();

    Class<?> getJavaClass();

    AdmobAdapterHelper[] getMembers();
}
