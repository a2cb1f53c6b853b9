/*
 * Holds one speech request's voice settings: roles, effect, speed, pitch, output stream, engine
 * type, and the MSC role and engine names. setSpeed and setPitch scale a 0-100 input, while the
 * six-argument constructor stores values unchanged. Copying an object through the constructor with
 * its getters therefore keeps the already-scaled numbers.
 */
package com.iflytek.client.speech.impl;

import android.media.AudioManager;

public class TtsParam {
	private int mRoleCn = 0;
	private int mRoleEn = 0;
	private int mEffect = 0;
	private int mSpeed = 0;
	private int mPitch = 0;
	private int mVolume = 0;
	
	/**
	 * The worker thread selects the MSC engine when this is 1 and Aisound for any other value.
	 */
	private int mTtsType = 0;
	private String mMscRole = "vixy";
	private String mMscEngine = "vivi21";
	
	private int mStreamType = AudioManager.STREAM_MUSIC;
	
	public TtsParam(){
		
	}
	
	/**
	 * Stores values without scaling, so speed and pitch must already be in engine units, such as
	 * those the getters return.
	 */
	public TtsParam(
			int role_cn,
			int role_en,
			int effect,
			int speed,
			int pitch,
			int stream_type){
		mRoleCn = role_cn;
		mRoleEn = role_en;
		mEffect = effect;
		mSpeed = speed;
		mPitch = pitch;
		mStreamType = stream_type;
	}
	public int getEffect() {
		return mEffect;
	}
	public String getMscEngine(){
		return mMscEngine;
	}
	public String getMscRole(){
		return mMscRole;
	}
	public int getPitch() {
		return mPitch;
	}
	public int getRoleCn() {
		return mRoleCn;
	}
	public int getRoleEn() {
		return mRoleEn;
	}
	public int getSpeed() {
		return mSpeed;
	}
	public int getStreamType() {
		return mStreamType;
	}
	public int getTtsType(){
		return mTtsType;
	}
	public int getVolume() {
		return mVolume;
	}
	public void setEffect(int mEffect) {
		this.mEffect = mEffect;
	}
	public void setMscEngine(String engine){
		this.mMscEngine = engine;
	}
	public void setMscRole(String role){
		this.mMscRole = role;
	}
	// Maps a 0-100 value onto the engine's signed 16-bit range
	public void setPitch(int pitch) {
		mPitch = (pitch*655-32768);
	}
	public void setRoleCn(int role_cn) {
		this.mRoleCn = role_cn;
	}
	public void setRoleEn(int role_en) {
		this.mRoleEn = role_en;
	}
	// Maps a 0-100 value onto the engine's signed 16-bit range
	public void setSpeed(int speed) {
		mSpeed = (speed*655-32768);
	}
	public void setStreamType(int streamType) {
		this.mStreamType = streamType;
	}
	public void setTtsType(int recog_type){
		this.mTtsType = recog_type;
	}
	public void setVolume(int volume) {
		this.mVolume = volume;
	}
}
