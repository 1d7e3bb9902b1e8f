/*
 * Turns a relative path into an absolute one and creates the folders it needs. The base is either
 * the external storage root or the app's private files directory. The joining itself is done by
 * FilePathUtil.getAbPathFileNameByWebPath. The "FileName" variants create only the parent folder
 * of the result, while getSdcardPathName and getContextPathName create the whole result as a
 * folder. getStorageFileAbPath picks a base by checking the storage state first.
 * copyAssetsFileToSdcardDownloadPath builds on getSdcardPathFileName to stream an asset into a
 * "download" subfolder.
 */
package com.android.common.android.util;

import android.content.Context;
import android.os.Environment;

import com.android.common.util.FilePathUtil;
import com.android.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@SuppressWarnings("all")
public class AndroidFileUtil {
	private final static String tag="AndroidFileUtil";
	
	/**
	 * Only getSdcardPath fills and reads this cache; the other methods query Environment each time
	 * they run.
	 */
	public static String sdcardPath=null;
	/**
	 * 判断SDCARD是否能读写
	 * @return
	 */
	public static boolean canReadSdcard(){
		 String state = Environment.getExternalStorageState();  
	     // Only the exact MEDIA_MOUNTED state counts, so a read-only mount or a removed card both
	     // return false.
	     return state.equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * 获取SDCARD的绝对路径,首次获取后缓存
	 * @return
	 */
	public static String getSdcardPath(){
		// The lookup runs on the first call only; later calls return the saved path even if
		// storage changes.
		if(sdcardPath==null){
			sdcardPath=Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return sdcardPath;
	}

	public static String getStorageFileAbPath(Context context,String filePath){
		String fileNamePath=null;
		// With mounted storage the path goes under the external root; otherwise it falls back to
		// Context.getFilesDir().
		if(AndroidFileUtil.canReadSdcard()){
			fileNamePath=AndroidFileUtil.getSdcardPathFileName(filePath);
		}else{
			File contextFile=context.getFilesDir();
			fileNamePath=FilePathUtil.getAbPathFileNameByWebPath(contextFile.getAbsolutePath(), filePath);
			// Both branches end with the parent folder existing, so the caller can create the file
			// directly.
			File f=new File(FilePathUtil.getFatherDir(fileNamePath));
			//创建文件所在的文件夹,和getSdcardPathFileName一样
			f.mkdirs();
		}
		return fileNamePath;
	}
	/**
	 * 根据传入的相对路径文件名,返回其在SDCARD中的绝对路径文件名
	 * 如果给的是绝对路径,就按照绝对路径处理
	 * 
	 * 把文件路径转换成绝对路径
	 * eg: input= "image/1.jpg"
	 * then return = fileAbPath+"/"+input //fileAbPath是系统SDCARD的绝对路径
	 * 
	 * @pathName 文件路径
	 * @return 本地文件的绝对路径
	 */
	public static String getSdcardPathName(String filePath) {
		String abPath=null;
		File sdcardFile=Environment.getExternalStorageDirectory();
		String basePath = sdcardFile.getAbsolutePath();
		
		abPath=FilePathUtil.getAbPathFileNameByWebPath(basePath,filePath);
		
		File file=new File(abPath);
		// mkdirs runs on the whole resolved path, so the last segment of the input is created as a
		// folder and not as a file.
		file.mkdirs();//要先创建文件夹,不然会写入文件失败
		return abPath;
	}
	/**
	 * 根据传入的文件名(相对路径),返回其在SDCARD中的绝对路径文件名
	 * 如果给的是绝对路径,就按照绝对路径处理
	 * 
	 * 把文件路径转换成绝对路径
	 * eg: input= "image/1.jpg"
	 * then return = basePath+"/"+input //basePath是系统SDCARD的绝对路径
	 * 
	 * @pathName 文件路径
	 * @return 本地文件的绝对路径
	 */
	public static String getSdcardPathFileName(String fileName) {
		String abPath=null;
		File sdcardFile = Environment.getExternalStorageDirectory();
		String basePath = sdcardFile.getAbsolutePath();
		
		abPath=FilePathUtil.getAbPathFileNameByWebPath(basePath,fileName);
		
		// Only the parent is created here, so the returned path can still be opened as a new file.
		File fatherDirFile=new File(FilePathUtil.getFatherDir(abPath));
		fatherDirFile.mkdirs();//要先创建文件夹,不然会写入文件失败
		return abPath;
	}
	/**
	 * 根据传入的文件名(相对路径),返回其在Context.getFilesDir()中的绝对路径文件名
	 * 如果给的是绝对路径,就按照绝对路径处理
	 * 
	 * 把文件路径转换成绝对路径
	 * eg: input= "image/1.jpg"
	 * then return = fileAbPath+"/"+input //fileAbPath是Context.getFilesDir()的绝对路径
	 * 
	 * @pathName 文件路径
	 * @return 本地文件的绝对路径
	 */
	public static String getContextPathName(Context context,String fileName){
		String abPath=null;
		File contextFile=context.getFilesDir();
		String basePath = contextFile.getAbsolutePath();
		
		abPath=FilePathUtil.getAbPathFileNameByWebPath(basePath,fileName);
		
		File file=new File(abPath);
		// As in getSdcardPathName, the full path becomes a folder, not a file.
		file.mkdirs();//要先创建文件夹,不然会写入文件失败
		return abPath;
	}
	/**
	 * 根据传入的文件名(相对路径),返回其在Context.getFilesDir()中的绝对路径文件名
	 * 如果给的是绝对路径,就按照绝对路径处理
	 * 
	 * 把文件路径转换成绝对路径
	 * eg: input= "image/1.jpg"
	 * then return = fileAbPath+"/"+input //fileAbPath是Context.getFilesDir()的绝对路径
	 * 
	 * @pathName 文件路径
	 * @return 本地文件的绝对路径
	 */
	public static String getContextPathFileName(Context context,String fileName){
		String abPath=null;
		File contextFile=context.getFilesDir();
		String basePath = contextFile.getAbsolutePath();
		
		abPath=FilePathUtil.getAbPathFileNameByWebPath(basePath,fileName);
		
		File fatherDirFile=new File(FilePathUtil.getFatherDir(abPath));
		fatherDirFile.mkdirs();//要先创建文件夹,不然会写入文件失败
		return abPath;
	}
	/**
	 * 把APK中Assets里面指定文件写到SDCARD的download目录下,返回其在SDCARD中的绝对路径文件名
	 * 
	 * 把文件路径转换成绝对路径
	 * eg: input= "image/1.jpg"
	 * then return = fileAbPath+"/download/"+input //fileAbPath是系统SDCARD的路径
	 * 
	 * @pathName 文件路径
	 * @return 本地文件的绝对路径,失败时返回null
	 */
	public static String copyAssetsFileToSdcardDownloadPath(Context context,String assetsFileName){
		String abPathFileName=null;
		File file=null;
		InputStream inputStream=null;
		FileOutputStream fileOutputStream=null;
		try {
			// The asset name is nested under "download/", so "a/b.txt" becomes download/a/b.txt
			// below the storage root, with parent folders made by getSdcardPathFileName.
			abPathFileName=AndroidFileUtil.getSdcardPathFileName("download"+"/"+assetsFileName);
			file=new File(abPathFileName);
			// Any earlier copy is removed and an empty file is created before the stream is
			// opened.
			if(file.exists()){
				file.delete();
			}
			file.createNewFile();
			inputStream=context.getAssets().open(assetsFileName);
			fileOutputStream=new FileOutputStream(file);
			byte[]buff=new byte[10*1024];
			int len=-1;
			// Data is read in 10 KB chunks, and each pass writes only len bytes because the last
			// read may fill part of the buffer.
			while((len=inputStream.read(buff))!=-1){
				fileOutputStream.write(buff, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing asset or unwritable storage, makes the method return
			// null instead of a path.
			abPathFileName=null;
		}finally{
			// This runs on success and on failure, and either stream may still be null if the
			// error happened before it was opened.
			FileUtil.closeInputStream(inputStream);
			FileUtil.closeFileOutputStream(fileOutputStream);
		}
		return abPathFileName;
	}
	
}
