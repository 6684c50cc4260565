// Stand-in for the QQ / WeChat sign-in module (com.brirono.umeng), not served here: no sign-in service to reach.
package com.brirono.umeng;

/**
 *    desc   : 第三方登录的监听和登录结果
 */
public final class UmengLogin {

    /**
     *    desc   : 第三方登录监听；只声明回调方法
     */
    public interface OnLoginListener {

        /** 登录成功 */
        void onSucceed(Platform platform, LoginData data);

        /** 登录出错 */
        void onError(Platform platform, Throwable t);

        /** 取消登录 */
        void onCancel(Platform platform);
    }

    /**
     *    desc   : 登录得到的用户资料
     */
    public static final class LoginData {

        private final String mId;
        private final String mName;
        private final String mSex;
        private final String mToken;

        public LoginData(String id, String name, String sex, String token) {
            mId = id;
            mName = name;
            mSex = sex;
            mToken = token;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getSex() {
            return mSex;
        }

        public String getToken() {
            return mToken;
        }
    }
}
