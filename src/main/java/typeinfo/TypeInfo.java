/*
 * Describes a type by its owning type, its Java class and an array of AdmobAdapterHelper members.
 */
package typeinfo;

import com.ads.adapters.AdmobAdapterHelper;

public interface TypeInfo {
    TypeInfo getOwner();

    Class<?> getJavaClass();

    AdmobAdapterHelper[] getMembers();
}
