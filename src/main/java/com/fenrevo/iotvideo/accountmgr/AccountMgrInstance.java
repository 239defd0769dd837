/*
 * Names four fixed account managers. Each constant's get returns the AccountMgr cached under that
 * constant's own name, so repeated calls share one instance per constant.
 */
package com.fenrevo.iotvideo.accountmgr;

public enum AccountMgrInstance {
    YOSEE("alpha") {
        @Override
        public AccountMgr get() {
            return AccountMgr.get("YOSEE");
        }
    },
    DOPHIGO_PLUGIN("beta") {
        @Override
        public AccountMgr get() {
            return AccountMgr.get("DOPHIGO_PLUGIN");
        }
    },
    REOQOO("gamma宿主APP") {
        @Override
        public AccountMgr get() {
            return AccountMgr.get("REOQOO");
        }
    },
    HONER_PLUGIN("delta") {
        @Override
        public AccountMgr get() {
            return AccountMgr.get("HONER_PLUGIN");
        }
    },
    ;
    private final String desc;

    AccountMgrInstance(String desc) {
        this.desc = desc;
    }

    /**
     * Implemented per constant; creation and caching happen in AccountMgr.get.
     */
    public abstract AccountMgr get();
}
