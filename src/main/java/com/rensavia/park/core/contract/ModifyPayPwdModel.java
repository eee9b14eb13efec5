/*
 * Declares no endpoints, though ActivityModule still builds a Retrofit proxy for it.
 */
package com.rensavia.park.core.contract;

public interface ModifyPayPwdModel {
}
