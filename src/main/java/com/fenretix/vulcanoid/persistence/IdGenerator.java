/*
 * Builds long identifiers in blocks held in static state. Bits 33 and up hold the time in seconds
 * masked to 30 bits, bits 25–32 hold the last IPv4 octet or a random byte, and bits 21–24 hold
 * four random bits. The low 21 bits count upward within a block.
 */
package com.fenretix.vulcanoid.persistence;

import java.net.InetAddress;
import java.util.Random;

public class IdGenerator {
	private static long counterMax = 0;
	/**
	 * Starts above counterMax, so the first generate call builds a block.
	 */
	private static long counter = counterMax + 1;
	private static void calcCounter() {
		counter = (System.currentTimeMillis()/1000) & 0x3fffffff;
		counter = counter << 33;
		String ip = "127.0.0.1";
		try {
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch(Throwable t) {}
		
		if( ip.equals("127.0.0.1") || ip.indexOf(':') >= 0 ) {
			counter |= (new Random().nextInt(256) & 0x00000000000000ffL) << 25;
		} else {
			counter |= (Long.parseLong(ip.substring(ip.lastIndexOf(".")+1)) & 0x00000000000000ffL) << 25;
		}
		counter |= (new Random().nextInt(16) & 0x000000000000000fL) << 21;
		// 2097151 is 2^21−1, so a block yields 2,097,152 ids before generate rebuilds it.
		counterMax = counter + 2097151;		
	}
	public static synchronized long generate() {
		if( counter > counterMax ) {
			calcCounter();
		}
		
		return counter++;
	}
}
