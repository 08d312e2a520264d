/*
 * Exposes a static, reassignable Class reference that defaults to ProssA_Comm.
 */
package com.bradatec.AFiyFrame.comm.info;

import com.bradatec.AFiyFrame.prossAop.ProssA_Comm;

public class ProssInfo {

    public static class ProssAConfig {
        public static Class prossA_Comm = ProssA_Comm.class;
    }

}
