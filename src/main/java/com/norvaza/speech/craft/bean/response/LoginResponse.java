/*
 * Carries the result of a login: a UserInfo, a token string and an Authority holding numeric
 * limits. Authority keeps each limit as a raw int that starts at -1. Each of its fifteen getters
 * turns -1 into Integer.MAX_VALUE, so a caller can compare a count against any limit without
 * treating the unlimited case on its own.
 */
package com.norvaza.speech.craft.bean.response;

import com.norvaza.speech.craft.bean.UserInfo;

public class LoginResponse {

    public UserInfo user;

    public String token;

    public Authority authority;

    /**
     * Never returns null: a missing authority yields a new default Authority whose getters all
     * report Integer.MAX_VALUE. That new instance is not stored in the field, so setters called on
     * it are lost and each call returns another object.
     */
    public Authority getAuthority() {
        return authority == null ? new Authority() : authority;
    }

    /**
     * Accepts null, after which getAuthority falls back to defaults again.
     */
    public void setAuthority(Authority authority) {

        this.authority = authority;
    }

    /**
     * Permission limits; -1 means unlimited and is reported as Integer.MAX_VALUE.
     */
    public static class Authority {

        /**
         * Every field starts at -1, so an Authority that is built but never set reports each limit
         * as unlimited.
         */
        private int YJFSWZTPFJ = -1;
        private int pcDAZPG = -1;
        private int JRLTGJ = -1;
        private int MTFSTS = -1;
        private int MGTPJFJDX = -1;
        private int MGFLKTJHSTS = -1;
        private int ZJFLSL = -1;
        private int KEWCJQZSL = -1;
        private int KJRQZSL = -1;
        private int YJZFWXPYQ = -1;
        private int WYQTPDX = -1;
        private int YCCKJ = -1;
        private int NFXGNCTX = -1;
        private int SJTBJZ = -1;
        private int QYGLYGZHHSFLD = -1;

        /**
         * Only exactly -1 is mapped: a stored 0 returns 0 and -2 returns -2, while -1 returns
         * 2147483647. The same rule holds for every getter below.
         */
        public int getYJFSWZTPFJ() {
            return YJFSWZTPFJ == -1 ? Integer.MAX_VALUE : YJFSWZTPFJ;
        }

        /**
         * Stores the raw value with no range check; passing -1 brings back the unlimited reading
         * from the getter.
         */
        public void setYJFSWZTPFJ(int YJFSWZTPFJ) {
            this.YJFSWZTPFJ = YJFSWZTPFJ;
        }

        /**
         * Bean-style naming capitalises the field's first letter, so pcDAZPG is read through
         * getPcDAZPG.
         */
        public int getPcDAZPG() {
            return pcDAZPG == -1 ? Integer.MAX_VALUE : pcDAZPG;
        }

        public void setPcDAZPG(int pcDAZPG) {
            this.pcDAZPG = pcDAZPG;
        }

        public int getMGFLKTJHSTS() {
            return MGFLKTJHSTS == -1 ? Integer.MAX_VALUE : MGFLKTJHSTS;
        }

        public void setMGFLKTJHSTS(int MGFLKTJHSTS) {
            this.MGFLKTJHSTS = MGFLKTJHSTS;
        }

        public int getYJZFWXPYQ() {
            return YJZFWXPYQ == -1 ? Integer.MAX_VALUE : YJZFWXPYQ;
        }

        public void setYJZFWXPYQ(int YJZFWXPYQ) {
            this.YJZFWXPYQ = YJZFWXPYQ;
        }

        public int getQYGLYGZHHSFLD() {
            return QYGLYGZHHSFLD == -1 ? Integer.MAX_VALUE : QYGLYGZHHSFLD;
        }

        public void setQYGLYGZHHSFLD(int QYGLYGZHHSFLD) {
            this.QYGLYGZHHSFLD = QYGLYGZHHSFLD;
        }

        public int getYCCKJ() {
            return YCCKJ == -1 ? Integer.MAX_VALUE : YCCKJ;
        }

        public void setYCCKJ(int YCCKJ) {
            this.YCCKJ = YCCKJ;
        }

        public int getKJRQZSL() {
            return KJRQZSL == -1 ? Integer.MAX_VALUE : KJRQZSL;
        }

        public void setKJRQZSL(int KJRQZSL) {
            this.KJRQZSL = KJRQZSL;
        }

        public int getZJFLSL() {
            return ZJFLSL == -1 ? Integer.MAX_VALUE : ZJFLSL;
        }

        public void setZJFLSL(int ZJFLSL) {
            this.ZJFLSL = ZJFLSL;
        }

        public int getJRLTGJ() {
            return JRLTGJ == -1 ? Integer.MAX_VALUE : JRLTGJ;
        }

        public void setJRLTGJ(int JRLTGJ) {
            this.JRLTGJ = JRLTGJ;
        }

        public int getMGTPJFJDX() {
            return MGTPJFJDX == -1 ? Integer.MAX_VALUE : MGTPJFJDX;
        }

        public void setMGTPJFJDX(int MGTPJFJDX) {
            this.MGTPJFJDX = MGTPJFJDX;
        }

        public int getSJTBJZ() {
            return SJTBJZ == -1 ? Integer.MAX_VALUE : SJTBJZ;
        }

        public void setSJTBJZ(int SJTBJZ) {
            this.SJTBJZ = SJTBJZ;
        }

        public int getMTFSTS() {
            return MTFSTS == -1 ? Integer.MAX_VALUE : MTFSTS;
        }

        public void setMTFSTS(int MTFSTS) {
            this.MTFSTS = MTFSTS;
        }

        public int getKEWCJQZSL() {
            return KEWCJQZSL == -1 ? Integer.MAX_VALUE : KEWCJQZSL;
        }

        public void setKEWCJQZSL(int KEWCJQZSL) {
            this.KEWCJQZSL = KEWCJQZSL;
        }

        public int getNFXGNCTX() {
            return NFXGNCTX == -1 ? Integer.MAX_VALUE : NFXGNCTX;
        }

        public void setNFXGNCTX(int NFXGNCTX) {
            this.NFXGNCTX = NFXGNCTX;
        }

        public int getWYQTPDX() {
            return WYQTPDX == -1 ? Integer.MAX_VALUE : WYQTPDX;
        }

        public void setWYQTPDX(int WYQTPDX) {
            this.WYQTPDX = WYQTPDX;
        }
    }
}
