/*
 * Mutable holder for the host, port, user name and password of the current access point's proxy,
 * all filled through setters. The port is kept as a String, not as a number.
 */
package com.melrolix.fjmobile.common;

/**
 * 当前APN的代理设置
 */
public class Proxy {

	private String host;
	private String port;
	private String username;
	private String password;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
