/*
 * Reports the age check result as two boxed Booleans, adult status and success, either of which
 * may be null.
 */
package com.common.route.age;

public interface ShowAgeCallBack {
    public void ageFinish(Boolean isAdult, Boolean success);
}
