package com.gardara.xmyx.android.model;

/**
 * Login result, also kept as JSON in MyCache "user". relation_id empty or "0" means Taobao is
 * not authorised yet.
 */
public class UserModel {

    private String access_token;
    private UserBean user;

    public String getAccess_token() {
        return access_token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {

        private String id;
        private String phone;
        private String relation_id;

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getRelation_id() {
            return relation_id;
        }
    }
}
