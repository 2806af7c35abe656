/*
 * Carries no fields of its own beyond its serialVersionUID.
 */
package cn.lorlalin.moplusand.common.message;

import java.io.Serializable;

public class MobilePhoneResp implements Serializable {

    private static final long serialVersionUID = -5807463964591688525L;

}
