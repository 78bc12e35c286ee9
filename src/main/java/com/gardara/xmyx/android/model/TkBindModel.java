package com.gardara.xmyx.android.model;

/**
 * Taobao channel authorisation (TK_BIND): jump_data.content is the address to open in Taobao.
 */
public class TkBindModel {

    private JumpDataBean jump_data;

    public JumpDataBean getJump_data() {
        return jump_data;
    }

    public static class JumpDataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
