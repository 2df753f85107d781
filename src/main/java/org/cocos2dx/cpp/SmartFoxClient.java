/*
 * Lazily creates and shares one SmartFox connection object, built with debug off, which every
 * CaroSendFactory request uses.
 */
package org.cocos2dx.cpp;

import sfs2x.client.SmartFox;

public class SmartFoxClient {
	public SmartFox smartFox;
	public static SmartFoxClient _instance;
	public SmartFoxClient() {
		
		smartFox = new SmartFox(false);
	}
	
	public static SmartFoxClient getInstance()
	{
		if(_instance == null)
		{
			_instance = new SmartFoxClient();
		}
		return _instance;
	}
}
