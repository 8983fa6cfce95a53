/*
 * Request methods; sendData passes each one's name to setRequestMethod.
 */
package com.alsazo.common2.httpclient;

import java.io.Serializable;

public enum HttpMethod implements Serializable
{
	GET,
	POST,
	PUT,
	DELETE,
	HEAD,
	PATCH,
	TRACE,
	OPTIONS;
}
