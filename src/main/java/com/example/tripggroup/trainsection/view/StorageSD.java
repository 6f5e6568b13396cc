/*
 * Serializes a train's stop-time list to a file and later reads or deletes it by train number.
 * desopile writes it with Java object serialization. readListFromSdCard reads the same object back
 * and returns null on any I/O or class failure. delfile removes the file. Each write overwrites
 * the static file field.
 */
package com.example.tripggroup.trainsection.view;

import android.content.Context;
import android.util.Log;

import com.example.tripggroup.trainsection.model.TrainStopTimeModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of stop times of each train in backup<train number>.dat in app-private storage;
 * write, read and delete of a train all use that same path.
 */
public class StorageSD implements Serializable {
	static File file;
	static List<TrainStopTimeModel> savedArrayList;
 
	public static void desopile(List<TrainStopTimeModel> trainTimeList,Context context, String trainNumber) {
		try {
			// The train number goes straight into the file name, so each train has its own file
			// and a second write for the same train replaces the first.
			file = new File(context.getFilesDir() + File.separator + "backup" + trainNumber + ".dat");
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			if (!file.exists())
				file.createNewFile();
			// Opening the stream truncates any earlier content; only fos is closed in finally,
			// after oos.flush has pushed the serialized bytes to it.
			FileOutputStream fos = new FileOutputStream(file.toString());
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(trainTimeList);
				oos.flush();
			} finally {
				fos.close();
			}
			Log.d("StorageSD", "trainTimeList:"+trainTimeList);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("StorageSD", "e:"+e);
		}
	}
 
	@SuppressWarnings("unchecked")
	public static List<TrainStopTimeModel> readListFromSdCard(Context context, String trainNumber) {
		File file = new File(context.getFilesDir() + File.separator + "backup" + trainNumber + ".dat");
		try {
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// The cast requires the stored list to be an ArrayList of TrainStopTimeModel.
			List<TrainStopTimeModel> objectList = (ArrayList<TrainStopTimeModel>) ois.readObject();
			Log.d("StorageSD", "savedArrayList1111111:"+objectList);
			fis.close();
			ois.close();
			return objectList;
		} catch (StreamCorruptedException e1) {
			e1.printStackTrace();
			Log.d("StorageSD", "a");
			Log.d("StorageSD", "a:"+e1.toString());

			return null;
		} catch (OptionalDataException e2) {
			e2.printStackTrace();
			Log.d("StorageSD", "b");
			Log.d("StorageSD", "b:"+e2.toString());

			return null;
		} catch (FileNotFoundException e3) {
			e3.printStackTrace();
			Log.d("StorageSD", "c");
			Log.d("StorageSD", "c:"+e3.toString());
			return null;
		} catch (IOException e4) {
			e4.printStackTrace();
			Log.d("StorageSD", "d");
			Log.d("StorageSD", "c:"+e4.toString());

			return null;
		} catch (ClassNotFoundException e5) {
			e5.printStackTrace();
			Log.d("StorageSD", "e");
			Log.d("StorageSD", "e:"+e5.toString());

			return null;
		}
	}
	
	public static void delfile(Context context, String trainNumber){
		File filed = new File(context.getFilesDir() + File.separator + "backup" + trainNumber + ".dat");
		// The boolean returned by delete is not checked, so deleting a file that does not exist
		// passes silently.
		filed.delete();
		Log.d("StorageSD", "delete:"+filed);
		
	}
}
