/*
 * Runs logcat once, reads all of its output into a list and returns only the last
 * StateData.LogLine lines, joined with newlines. If the process cannot start, it returns an empty
 * string. A read error keeps the lines read so far.
 */
package com.almemex.Collector;

import android.content.Context;

import com.almemex.common.StateData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LogCollector {

	
	public final static String getLog(Context ctx){
		String command;
		
		command = "logcat -d -v time tags *:V";
		
		BufferedReader in;
		Process p;

		try {
			p = Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		final ArrayList<String> lines = new ArrayList<String>();
		
		
		try {
			in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				lines.add(line);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// keep only the last StateData.LogLine lines
		final int start;
		final int end = lines.size();
		final int gap = end - StateData.LogLine;
		if(gap < 0)
			start = 0;
		else
			start = gap;
		
		for(int i=start; i< end; i++){
			sb.append(lines.get(i));
			sb.append("\n");
		}
		return sb.toString();
		
	}
}
