/*
 * Keeps a high score table (six entries by default) in the record store named "rms" as one record
 * of score and name pairs, highest first. saveScores sorts the caller's arrays in place and writes
 * each pair as an int followed by a UTF string. loadScores reads the pairs back in the same order,
 * so its arrays must be as long as the saved ones.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {
static ByteArrayInputStream inByObj;
static ByteArrayOutputStream outByObject;
static DataInputStream dataInStream;
static DataOutputStream dataOutStream;
static String[] playerNames = new String[] {"A", "B", "C", "D", "E", "F"};
static int[] playerScores = {0,0,0,0,0,0};
static RecordStore rs;
static byte[] byteRec;

/**
 * Descending exchange sort that moves each name with its score; {5, 9, 7} becomes {9, 5, 7} and
 * then {9, 7, 5}.
 */
static final void sortScores(String[] aName,final int[] scores){ 
	for(int i=0;i<scores.length-1;++i){
		for(int j=i+1;j<scores.length;++j){
			if(scores[i]<scores[j]){
				int temp=scores[i];
				scores[i]=scores[j];
				scores[j]=temp; 
			      String sTemp=aName[i];
				     aName[i]=aName[j]; 
				     aName[j]=sTemp;
			}
		}
	}
	
}

static final void saveScores(String[] name, final int[] scores){
try{
	rs = RecordStore.openRecordStore("rms", true);
	
	
	
	outByObject = new ByteArrayOutputStream();
	dataOutStream = new DataOutputStream(outByObject);
	
	sortScores(name, scores);
	for(int n=0; n<name.length; n++){
		 
		
		dataOutStream.writeInt(scores[n]);
		dataOutStream.writeUTF(name[n]);

}
	byteRec = outByObject.toByteArray();
	// Record 1 is overwritten once it exists, so the store keeps a single table.
	if(rs.getNumRecords() > 0)
		//Set first record. 
		rs.setRecord(1, byteRec, 0, byteRec.length);
	else
		rs.addRecord(byteRec, 0, byteRec.length);
	dataOutStream = null;
	outByObject = null;
}catch(Exception e){
	System.out.println("Exception caught "+e);
	}finally{
	// Closed here so that a failed write does not leave the store open.
	try{
		rs.closeRecordStore();
	}catch(Exception e){}
	}
}

static final void loadScores(String[] name, int[] scores){
	
	try{
	
		rs = RecordStore.openRecordStore("rms", true);
		
		// With no record yet, the arrays keep the caller's values.
		if(rs.getNumRecords() > 0){
			
		byteRec = rs.getRecord(1);
		inByObj = new ByteArrayInputStream(byteRec);
		dataInStream = new DataInputStream(inByObj);
		for(int n=0; n<name.length; n++){
	
			scores[n] = dataInStream.readInt();
			
			name[n] = dataInStream.readUTF();
			
		}
		
		dataInStream = null;
		inByObj = null;
		
		}
		
	}catch(Exception e){
	System.out.println("Exception caught "+e);
	}finally{
	// Closed here so that a short record, which makes a read throw, does not leave the store open.
	try{
		rs.closeRecordStore();
	}catch(Exception e){}
	}
}

}
