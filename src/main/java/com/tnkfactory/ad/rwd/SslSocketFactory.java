/*
 * Wraps the TLS socket factory from the default SSLContext, passing every call through unchanged.
 * Sockets and cipher suites are therefore exactly those of the platform default, wherever an
 * SSLSocketFactory subclass is needed.
 */
package com.tnkfactory.ad.rwd;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's TLS socket factory.
 */
public class SslSocketFactory extends SSLSocketFactory {
	private final SSLSocketFactory platform;

	public SslSocketFactory() throws NoSuchAlgorithmException {
		// Throws NoSuchAlgorithmException when no default SSLContext is available, so construction
		// can fail.
		platform = SSLContext.getDefault().getSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return platform.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return platform.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return platform.createSocket(s, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return platform.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return platform.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return platform.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return platform.createSocket(address, port, localAddress, localPort);
	}
}
