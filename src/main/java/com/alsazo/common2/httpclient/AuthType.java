/*
 * Enumerates four authentication scheme names, from basic to NTLM.
 */
package com.alsazo.common2.httpclient;

import java.io.Serializable;

public enum AuthType implements Serializable {
	BASIC, DIGEST, FORM, NTLM
}
