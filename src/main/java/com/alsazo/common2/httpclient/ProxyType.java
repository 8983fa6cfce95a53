/*
 * Proxy kinds, which getConnection maps onto java.net.Proxy.Type values.
 */
package com.alsazo.common2.httpclient;

import java.io.Serializable;

public enum ProxyType implements Serializable
{
	DIRECT,
	HTTP,
	SOCKS;
}
