/*
 * Keeps one shared pair of update-notice strings, from and start, in a lazily created singleton
 * that callers set and read through accessors.
 */
package com.melrolix.fjmobile.entity;

public class UpdateNoticeEntity {

	private static UpdateNoticeEntity instance;	
	private String from;
	private String start;
    /**
     * Creates the instance only on the first call, and checks again inside the class lock so that
     * two threads racing here do not each build one.
     */
    public static UpdateNoticeEntity getInstance() {
            if (instance == null) {
                    synchronized (UpdateNoticeEntity.class) {
                            if (instance == null) {
                                    instance = new UpdateNoticeEntity();
                            }
                    }
            }
            return instance;
    }
 
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
}
