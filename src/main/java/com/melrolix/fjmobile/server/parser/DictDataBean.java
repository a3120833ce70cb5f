/*
 * Models a parsed plist as named arrays of string dictionaries. The bean maps each key to an
 * ArrayData, each ArrayData is an ordered list of DictData, and each DictData maps strings to
 * strings. The LinkedHashMaps keep keys in insertion order, so iteration follows the order in
 * which entries were put.
 */
package com.melrolix.fjmobile.server.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DictDataBean implements Serializable{
	private static final long serialVersionUID = 3853080537180424112L;
	
	/**
	 * Putting a key that already exists replaces its array but keeps its original position in the
	 * order.
	 */
	private LinkedHashMap<String,ArrayData> dicts = new LinkedHashMap<String,ArrayData>();
	public DictDataBean(){
		
	}
	
	public void putDict( String key, ArrayData dict ){
		this.dicts.put(key, dict);
	}
	
	public ArrayData getArray(String key){
		return this.dicts.get(key);
	}
	
	public LinkedHashMap<String,ArrayData> getDicts(){
		return this.dicts;
	}
	/**
	 * 一个plist中的array种的dict
	 *
	 */
	public class DictData implements Serializable {
		/**
		 * DictData and ArrayData are inner classes, so each instance holds a reference to its
		 * enclosing DictDataBean.
		 */
		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		public void put( String key, String string ){
			map.put(key, string);
		}
		public String  get( String key){
			return map.get(key);
		}
		public LinkedHashMap<String,String> getMap(){
			return this.map;
		}
	}
	/**
	 * 
	 * 一个plist中的array
	 *
	 */
	public class ArrayData implements Serializable {
		ArrayList<DictData> data = new ArrayList<DictData>();
		
		public ArrayData(){  }
		
		public ArrayList<DictData> getDicts(){
			return this.data;
		}
		
		public DictData getDict( int idx ){
			// Throws IndexOutOfBoundsException for an idx outside 0 to size minus 1.
			return this.data.get(idx);
		}
		
		public void setData( ArrayList<DictData> array){
			// Keeps the caller's list itself, so later addData calls append to that same list.
			this.data = array;
		}
		
		public void addData( DictData data){
			this.data.add(data);
		}
	}
	

	

}
