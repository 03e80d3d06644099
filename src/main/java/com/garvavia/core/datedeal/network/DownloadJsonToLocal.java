/*
 * Downloads HTTP responses into files on external storage, each method first writing into a
 * temporary file in the target directory. downloadXml copies raw bytes, optionally posting a form,
 * and renames the finished file after a hash of the request. httpToLocal and httpToLocal_2 copy
 * the body line by line and replace the file at Configs.getFilePath for the URL, while httpToTemp
 * reuses one fixed-name file and returns it. The int-returning methods record integer result codes
 * in the shared static back field and then return them, so concurrent calls write to the same
 * field.
 */
package com.garvavia.core.datedeal.network;

import android.os.Environment;

import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.utils.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadJsonToLocal{
	/**
	 * Result code of the most recent call of any method here; it is static, so every call and
	 * thread shares it.
	 */
	private static int back;
	/**
	 * Content length the server reported for the last downloadXml response, or -1 when it sent
	 * none.
	 */
	private static int count;
	
	/**
	 * 通过url下载xml文件，然后重命名给指定文件. A form, when given, is sent as the body of a POST,
	 * and the file is named as if it were url + "&" + form.
	 * 
	 * @return 1 下载完成, 2 下载失败, 3 连接失败, 4 异常
	 */
	public static int downloadXml(String url, String form) {
		try {
			String filepath=Configs.jsonpath;

			String url2 = Environment.getExternalStorageDirectory()
					+ filepath;
			// 获取SD卡的状态
			String state = Environment.getExternalStorageState();
			// When storage is not mounted the directory is not created, and if it is missing,
			// createNewFile below throws, which ends in code 4.
			if (state.equals(Environment.MEDIA_MOUNTED)) {// 如果状态为可用的

				File file = new File(url2);

				if (!file.exists()) {
					file.mkdirs();
				}
			}

			// The temp name is appended to the directory string with no separator, so the file
			// lands inside the directory only if Configs.jsonpath ends with one.
			String nameString="jwzt" + System.currentTimeMillis() ;
			File mFile = new File(url2 + nameString);

			if (!mFile.exists()) {
				mFile.createNewFile();
			}
			URL imgUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imgUrl
					.openConnection();
			conn.setDoInput(true);
			conn.setReadTimeout(15000);
			conn.setConnectTimeout(15000);
			// With a form, the body is written before connect(); getOutputStream already opens the
			// connection, so the later connect() has no further effect.
			conn.setRequestMethod(form == null ? "GET" : "POST");
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			conn.connect();
			

			int it = conn.getResponseCode();
			System.out.println("it=====HttpURLConnection==" + it);
			if (it == HttpURLConnection.HTTP_OK) {
				count = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(mFile);
				// An I/O error mid-copy deletes the partial file and rethrows, so the outer catch
				// returns 4; both streams are closed either way.
				try {
					byte[] buf = new byte[4096];
					int len = 0;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
					}
				} catch (IOException e) {
					mFile.delete();
					throw e;
				} finally {
					FileUtil.closeQuietly(fos);
					FileUtil.closeQuietly(is);
				}

				// A declared length of 2048 with 2048 bytes written gives code 1, while 1500 bytes
				// written deletes the file and gives 2; a missing length (-1) always passes.
				if(count<=mFile.length()){
					// The final name is the hashCode() of the url (with "&" and the form after it
					// when one is posted) plus ".txt", so repeated downloads of the same URL go to
					// the same file name.
					File newsFile =new File(url2,String.valueOf((form == null ? url : url + "&" + form).hashCode())+".txt");
					mFile.renameTo(newsFile);
					
					back=1;//下载完成
				}else{
					mFile.delete();//删掉后可以重新下载
					back=2;//下载失败
				}
				
			}else {
				//当连接失败时，删掉本地下载好的文件
				if (mFile.exists()) {	
					// A non-200 reply deletes the empty temp file created above and returns 3.
					mFile.delete();
				}					
				back=3;//连接失败
			}

		} catch (Exception e) {
			e.printStackTrace();
			back=4;
		}
		return back;
	}

	/**
	 * Requests httpUrl with version appended directly, e.g. ".../check?v=" with 7 requests
	 * ".../check?v=7". Returns 1 when the first line contains "NoUpdate", 2 after replacing the
	 * local file, 3 for a non-200 reply and 4 on any exception.
	 */
	public static int httpToLocal(String httpUrl,final int version) {
		FileOutputStream out = null;
		File tempfile = null;
		try {
			String filepath = Configs.getDirPath(httpUrl);
			
			if (Environment.MEDIA_MOUNTED.equals(Configs.getStorage)) {

				File tempdirFile = new File(filepath);

				if (!tempdirFile.exists()) {
					tempdirFile.mkdirs();
				}
			}

			String tempName = "jwzt_" + System.currentTimeMillis();
			tempfile = new File(filepath + tempName);

			if (!tempfile.exists()) {

				tempfile.createNewFile();
			}
			String getUrl = httpUrl+version;
			
			URL imgUrl = new URL(getUrl);

			HttpURLConnection conn = (HttpURLConnection) imgUrl
					.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(4000);
			conn.connect();
			System.out.println("length:"+conn.getContentLength()+conn.getContentType());
			int resCode = conn.getResponseCode();

			if (resCode == HttpURLConnection.HTTP_OK) {

				InputStream in = conn.getInputStream();

				BufferedReader br = new BufferedReader(
						new InputStreamReader(in));

				String str = br.readLine();

				// The first line is read before the decision, so when an update follows it must be
				// written out ahead of the remaining lines.
				if (str != null && str.contains("NoUpdate")) {
					tempfile.delete();
					back=1;//已经是最新版本
				} else {
					out = new FileOutputStream(tempfile);
					out.write((str + "/r/n").getBytes());
					while ((str = br.readLine()) != null) {
						out.write((str + "/r/n").getBytes());
					}
					// The destination comes from httpUrl without the version, so every version
					// overwrites the same file; the old one is deleted first so the rename has a
					// free target.
					File file = new File(Configs.getFilePath(httpUrl));
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					tempfile.renameTo(file);
					back=2;//下载完成
				}
				br.close();
				if (out != null) {
					out.close();
				}
				in.close();
				conn.disconnect();

			} else

			{
				tempfile.delete();
				back=3;//连接失败
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (tempfile.exists()) {
				tempfile.delete();
			}
			back=4;
		}
		return back;

	}

	/**
	 * Same flow as httpToLocal but without the version suffix or the "NoUpdate" check, so a 200
	 * reply always replaces the local file and returns 2; codes 3 and 4 keep their meaning.
	 */
	public static int httpToLocal_2(String httpUrl) {
		FileOutputStream out = null;
		File tempfile = null;
		try {
			String filepath = Configs.getDirPath(httpUrl);		
			
			if (Environment.MEDIA_MOUNTED.equals(Configs.getStorage)) {

				File tempdirFile = new File(filepath);

				if (!tempdirFile.exists()) {
					tempdirFile.mkdirs();
				}
			}

			String tempName = "jwzt_" + System.currentTimeMillis();
			tempfile = new File(filepath + tempName + ".txt");

			if (!tempfile.exists()) {

				tempfile.createNewFile();
			}
			
			URL imgUrl = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) imgUrl
					.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(4000);
			conn.connect();
			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				out = new FileOutputStream(tempfile);
				String str;
				while ((str = br.readLine()) != null) {
					out.write((str + "/r/n").getBytes());
				}
				File file = new File(Configs.getFilePath(httpUrl));
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				tempfile.renameTo(file);
				back=2;//下载完成
				
				br.close();
				out.close();
				in.close();
				conn.disconnect();
			} else

			{
				tempfile.delete();
				back=3;//连接失败
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (tempfile.exists()) {
				tempfile.delete();
			}
			back=4;
		}
		return back;

	}

	/*
	 * 通过url下载返回临时的文件
	 */
	public static File httpToTemp(String httpUrl) {
		FileOutputStream out = null;
		File tempfile = null;
		
		try {
			String filepath = Configs.getDirPath(httpUrl);
			
			if (Environment.MEDIA_MOUNTED.equals(Configs.getStorage)) {

				File tempdirFile = new File(filepath);

				if (!tempdirFile.exists()) {
					tempdirFile.mkdirs();
				}
			}

			// The fixed name "temp" means each call reuses and overwrites the same file in the
			// URL's directory.
			String tempName = "temp";
			tempfile = new File(filepath + tempName);

			if (!tempfile.exists()) {

				tempfile.createNewFile();
			}
						
			URL imgUrl = new URL(httpUrl);
			HttpURLConnection conn = (HttpURLConnection) imgUrl
					.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(4000);
			conn.connect();
			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				out = new FileOutputStream(tempfile);
				String str;
				while ((str = br.readLine()) != null) {
					out.write((str + "/r/n").getBytes());
				}
						
				br.close();
				out.close();
				in.close();
				conn.disconnect();
				return tempfile;
			}else {
				tempfile.delete();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			// Reached after a non-200 reply or an exception: the returned File may no longer
			// exist, or may be null if the failure came before it was assigned, so callers must
			// check before reading.
			return tempfile;
	}

}
