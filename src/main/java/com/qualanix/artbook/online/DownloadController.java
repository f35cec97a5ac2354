package com.qualanix.artbook.online;

import android.app.Activity;
import android.content.res.AssetManager;
import android.net.TrafficStats;
import android.util.Log;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.Constants;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadController {
	// This is the public static configuration surface of this class
	public static final String MENU_FILE = "data.txt";
	public static final String MUSIC_FILE = "music.txt";
	public static final String kLastConfigDate = "last_config_date";
	static final String WEB_ROOT = "make sure setCDNRoot: root is called before this is used";


// it is ok to have references instead of weak ones, since this is only garbage collected when the entire process is terminated
	private static volatile DownloadController single_instance = null;
	private static final Object single_instance_mutex = new Object();
    private static final int THREAD_DOWNLOAD_CONTENT_STATS_ID = 0x87C0;

    final Map<Object, DownloadListener> notifyList = new HashMap<>();
	private final Object notifyListMutex = new Object();
	/**
	 * Get the share data for downloading of files
	 * singleton access
	 */
	public static DownloadController getInstance(){
		// double-check idiom for lazy initialization of instance fields
		DownloadController result = single_instance;
		// Fast path without locking; the field is volatile so a constructed instance is fully
		// visible here.
		if(result != null)return result;
		synchronized (single_instance_mutex){
			if(single_instance == null) single_instance = new DownloadController();
			return single_instance;
		}
	}

	volatile String _webRoot = WEB_ROOT;
	public int maxPacksForDownload = 0;
	public String getCDNRoot(){
		return _webRoot;
	}
	public void setCDNRoot(String root){
		_webRoot = root;

		// Test server settings override whatever root was passed in.
		if (Constants.USE_TEST_SERVER == 1) {
			_webRoot = "https://cdn-test.example/res/";
		} else if (Constants.USE_TEST_SERVER == 2) {
			_webRoot = "https://cdn-test-2.example/res/";
		}

		//update the config download info
		configFileDownloadInfo.downloadSource = _webRoot + MENU_FILE + ".zip";
	}


	public void registerDownloadNotifierForObject(Object obj, DownloadListener listener){
		synchronized (notifyListMutex){
			notifyList.put(obj, listener);
		}
	}
	public void unregisterDownloadNotifierForObject(Object obj){
		synchronized (notifyListMutex){
			int nCount = notifyList.size();
			notifyList.remove(obj);
			// Size is compared before and after because remove of an absent key is silent.
			if (nCount == notifyList.size()) {
				Log.w("Artbook", "unregister failed! Expect weird things");
			}
		}
	}

	private DownloadController(){
		// the list of files that started to download: either success or failure
		// files that are downloaded are not deleted/cleaned, in case they need to be retried
		// FUTURE: if number of backups needs to be limited, we can keep track of number of files and clean files as needed
		configFileDownloadInfo = new FileDownloadInfo("Main config download", _webRoot + MENU_FILE + ".zip", DownloadType.Config);

		// Core and max size are equal and the queue is unbounded, so at most
		// MAX_SIMULTANEOUS_DOWNLOADS jobs run and the rest wait in priority order.
		executorService = new ThreadPoolExecutor(MAX_SIMULTANEOUS_DOWNLOADS, MAX_SIMULTANEOUS_DOWNLOADS, 0L, TimeUnit.MILLISECONDS,
												 new PriorityBlockingQueue(10, new PriorityFutureComparator())){

			// wraps each job so the queue can order it by the job's priority
			@Override
			protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
				RunnableFuture<T> runnableFuture = super.newTaskFor(callable);
				// Every submitted callable must be a PriorityJob, otherwise this cast throws; the
				// queue then orders waiting jobs by that priority.
				return new PriorityFuture<>(runnableFuture, (((PriorityJob<T>) callable).getPriority()));
			}
		};
	}
	static final int MAX_SIMULTANEOUS_DOWNLOADS = 5;

	// Thread management happens behind the scenes, and jobs in the threadpool are treated in a FIFO fashion when fulfulidng job requests
	// but what we can do is create PriorityJob wrappers for runnable and add that priority to the threadpool,  then make jobs with high
	// priority MAX_SIMULTANEOUS_DOWNLOADS
	
	// the following are static priorities assigned to the different type of jobs
	int getDownloadPriority(DownloadType type){
		// set the priorities to be the same if we want FIFO downloading. Then no file will start until all that started are finished, since
		// only MAX_SIMULTANEOUS_DOWNLOADS at most can run at the same time
		switch (type){
			case SVG:
				return ART_DOWNLOAD_PRIORITY;
			case Pixel:
				// we don't need to use the pixel mode data.
				return THUMB_DOWNLOAD_PRIORITY;
			case ThumbPack:
			case Avatar:
			case EventImage:
				return PACK_DOWNLOAD_PRIORITY;
			case Config:
				return CONFIG_DOWNLOAD_PRIORITY;
			case Thumb:
				return THUMB_DOWNLOAD_PRIORITY;
		}
		return THUMB_DOWNLOAD_PRIORITY;
	}
	/**
	 * Lower value runs first under PriorityFutureComparator's ordering as used here: config, then
	 * art, then packs, then thumbnails.
	 */
	static final int CONFIG_DOWNLOAD_PRIORITY = 1;
	static final int ART_DOWNLOAD_PRIORITY = 10;
	static final int PACK_DOWNLOAD_PRIORITY = 20;
	static final int THUMB_DOWNLOAD_PRIORITY = 30;

	ExecutorService executorService;
	// if timeout is needed, add  .setConnectTimeout(x) and .setReadTimeout(y)

	// class that manages downloads and unpacking of files
	// keeps an arraylist of files in progress


	// file downloads; pool threads read the list while the main thread adds to it, so each
	// iteration walks a snapshot
	List<FileDownloadInfo> arrFileDownloadData = new CopyOnWriteArrayList<>();

	FileDownloadInfo configFileDownloadInfo;
	public void updateConfig(final DownloadListenerConfig handler){
		// Only the status field guards against a second config download; the check and set are not
		// synchronized, so two threads could both pass.
		if (configFileDownloadInfo.downloadStatus == DownloadStatus.InProgress) {
			Log.w("Artbook", "download called while download is already in progress, should we call the handler?");
			return;
		}

		// set the download to in progress
        final FileDownloadInfo fdi = configFileDownloadInfo;
		fdi.downloadStatus = DownloadStatus.InProgress;
		PriorityJob<FileDownloadInfo> runnableFuture = new PriorityJob<FileDownloadInfo>(getDownloadPriority(DownloadType.Config)) {
			@Override
			public FileDownloadInfo call() {
				try {
					String lastConfigDate = Settings.getString(kLastConfigDate, "");
					Map<String, String> headers = new HashMap<>();
					// With a stored date the server may answer 304, which is reported to the
					// handler as success with no file change.
					if (!lastConfigDate.isEmpty()) {
						headers.put("If-Modified-Since", lastConfigDate);
					}
					int response = downloadFile(fdi.downloadSource, ColoringImageManager.getInstance().getUserDataFolder(), headers);

					if (response == HttpURLConnection.HTTP_OK) {
						fdi.downloadStatus = DownloadStatus.FinishedSuccess;

						String lastModified = headers.get("Last-Modified");

						String path = headers.get("out");
						// unpackZip returning 0 or less is treated as a failed config even though
						// the HTTP status was 200.
						if (Util.unpackZip(new File(path), ColoringImageManager.getInstance().getTempFolder()) > 0) {
							File menuFile = new File(ColoringImageManager.getInstance().getTempFolder(), MENU_FILE);
							if (menuFile.exists()) {
								if (Util.copyFile(menuFile.toString(), ColoringImageManager.getInstance().getUserDataFolder().toString(), MENU_FILE)) {
									if (menuFile.exists()) menuFile.delete();

									// The date is stored only after data.txt has been copied, so a
									// failed copy leads to a full re-download next time.
									if (lastModified != null && !lastModified.isEmpty()) {
										Settings.setString(kLastConfigDate, lastModified);
									}

									File musicFile = new File(ColoringImageManager.getInstance().getTempFolder(), MUSIC_FILE);
									// music.txt is optional; its absence or a failed copy does not
									// change the success reported for the config.
									if (musicFile.exists() && Util.copyFile(musicFile.toString(), ColoringImageManager.getInstance().getUserDataFolder().toString(), MUSIC_FILE)) {
										if (musicFile.exists()) {
											musicFile.delete();
										}
									}
									handler.onConfigDownloadCompleted(HttpURLConnection.HTTP_OK, true, null);
								} else {
									handler.onConfigDownloadCompleted(HttpURLConnection.HTTP_OK, false, null);
								}
							} else {
								handler.onConfigDownloadCompleted(HttpURLConnection.HTTP_OK, false, null);
							}
						} else {
							handler.onConfigDownloadCompleted(HttpURLConnection.HTTP_OK, false, null);
						}
					} else {
						if (response == HttpURLConnection.HTTP_NOT_MODIFIED) {//304
							fdi.downloadStatus = DownloadStatus.FinishedSuccess;
							//we don't need to do anything here.
							handler.onConfigDownloadCompleted(HttpURLConnection.HTTP_NOT_MODIFIED, true, null);
						} else {
							fdi.downloadStatus = DownloadStatus.FinishedFail;
							handler.onConfigDownloadCompleted(response, false, null);
						}
					}

				} catch (IOException e1) {
					e1.printStackTrace();
					fdi.downloadStatus = DownloadStatus.FinishedFail;
					handler.onConfigDownloadCompleted(-1, false, e1);
				}

				//TODO: delete the temp file
				return fdi;
			}
		};

		executorService.submit(runnableFuture);
	}

	/**
	 * Routes to the main thread, the only one that adds to the download list; with a null activity
	 * off the main thread the request is dropped.
	 */
	public void downloadWithID(Activity activity, final String id, final DownloadType type){
		// sanity check first to make sure this is done on the main thread only
		// if we change the downloadWithID to be used with threads, then we need to
		// visit all its calls
		if (Util.isMainThread()) {
			downloadWithID(id, type);
		}
		else{
			// this should technically never happen
			if (activity == null) {
				Log.e("Artbook", "null activity was sent");
			}
			else{
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						downloadWithID(id, type);
					}
				});
			}
		}
	}

	public void downloadWithID(String idString, DownloadType type){
		// Pixel data is never downloaded, even though a link can be built for it.
		if(type==DownloadType.Pixel)return;
		String address = getDownloadLinkForId(idString, type);
		if (address==null)return;
		FileDownloadInfo fileDownloadData = null;
		boolean shouldAddToListAndStartDownload = false;
		// The loop does not break, so if several entries share the address the last one decides.
		for(int i = 0; i < arrFileDownloadData.size(); ++i){
			FileDownloadInfo candidate = arrFileDownloadData.get(i);
			if (address.equals(candidate.downloadSource)) {
				switch (candidate.downloadStatus){

					case NotStarted:
					case FinishedFail:
						shouldAddToListAndStartDownload = true;
						break;
					case Paused:
						long resumeData = candidate.taskIdentifier;
						// TODO: handle pause
						// falls through
					case InProgress:
						shouldAddToListAndStartDownload = false;
						break;
					case FinishedSuccess:
						if (candidate.downloadType == DownloadType.SVG) {
							shouldAddToListAndStartDownload = !ColoringImageManager.getInstance().checkDataFile(candidate.fileTitle);
						}
						else {
							shouldAddToListAndStartDownload = false;
						}
						if (shouldAddToListAndStartDownload == false) {
							Log.w("Artbook", "not downloading " + candidate.downloadSource + " because it is already downloaded");
						}
						break;
				}
				// we've found the download item, we'll use that for download decision
				fileDownloadData = candidate;
			}
		}

		// An existing entry that is in progress, paused or already finished stops here; a new or
		// failed one falls through and is restarted.
		if (shouldAddToListAndStartDownload == false && fileDownloadData != null) {
			return;
		}

		boolean isPack = type == DownloadType.ThumbPack;

		if (isPack) {
			// before continuing, make sure that the pack is not already downloaded
			String path = getDownloadDestinationWithID(idString, DownloadType.ThumbPack);
			// The ".ok" marker from a previous extraction means the whole pack is present.
			if (new File(path + ".ok").exists()) {
				// no need to download, the pack exists
				return;
			} else {
				// we can check if all files are extracted: normal check logic will work automatically
				// if the pack got deleted before anything in it was extracted to documents
				Integer packID;
				try {
					packID = Integer.parseInt(idString);
				} catch (NumberFormatException e) {
					// this shouldn't have come. stop downloading from here.
					return;
				}

				boolean packExists = true;
				List<String> packFiles = ColoringImageManager.getInstance().getFilesInPack(packID);
				for (int i = 0; i < packFiles.size(); i++) {
					String ID = packFiles.get(i);
					ImageType imageType = ColoringImageManager.getImageTypeFromResName(ID);
					DownloadType downloadType = getDownloadTypeFromImageType(imageType);

					String localPath = getDownloadDestinationWithID(ID, downloadType);
					// A file counts as present if it is downloaded or shipped in the app assets;
					// one missing file triggers the whole pack again.
					if (!(new File(localPath).exists()) && !checkIfFileExistsInAppBundle(ID, downloadType)) {
						// make sure that, if we're missing one thumb, to download the whole pack again
						packExists = false;
						break;
					}
				}

				if (packExists) {
					return;
				}
			}
		}

		if (isPack) {
			List<String> packFiles = ColoringImageManager.getInstance().getFilesInPack(Integer.parseInt(idString));
			for (int i = 0; i < packFiles.size(); i++) {
				String ID = packFiles.get(i);
				ImageType imageType = ColoringImageManager.getImageTypeFromResName(ID);
				DownloadType downloadType = getDownloadTypeFromImageType(imageType);
				FileDownloadInfo fdi = getDownloadInfoForID(ID, downloadType);
				// Members get InProgress entries without their own job so later single requests
				// for them are skipped until the pack finishes.
				if (fdi == null) {
					String localAddress = getDownloadLinkForId(ID, downloadType);
					fdi = new FileDownloadInfo(ID, localAddress, downloadType);
					arrFileDownloadData.add(fdi);
					fdi.downloadStatus = DownloadStatus.InProgress;
				}
			}
		}

		// add the element to download
		if (fileDownloadData == null) {
			fileDownloadData = new FileDownloadInfo(idString, address, type);
			arrFileDownloadData.add(fileDownloadData);
		}
		// Set before the job starts, so the job's own status write comes last.
		fileDownloadData.downloadStatus = DownloadStatus.InProgress;

		startDownload(fileDownloadData);

		notifyAllListeners(fileDownloadData);
	}

	Future<?> startDownload(final FileDownloadInfo fdi) {
		int priority = getDownloadPriority(fdi.downloadType);
		PriorityJob<FileDownloadInfo> runnableFuture = new PriorityJob<FileDownloadInfo>(priority) {
			@Override
			public FileDownloadInfo call() {
				try{
					// first thing: download to a temporary file, then move it into place
					File outFile = new File(getDownloadDestinationWithID(fdi.fileTitle, fdi.downloadType)+".tmp");
					Map<String, String> headers = new HashMap<>();
					int response = downloadFile(fdi.downloadSource, outFile, headers);

					File outPath = new File(getDownloadDestinationWithID(fdi.fileTitle, fdi.downloadType));
					if (response == HttpURLConnection.HTTP_OK && outPath.exists()) {
						outPath.delete();
					}
					// Only a 200 replaces the old file; a failed rename after it is turned into an
					// error.
					boolean success = response == HttpURLConnection.HTTP_OK && outFile.renameTo(outPath);
					if (!success && response == HttpURLConnection.HTTP_OK) {
						throw new IOException();
					}

					if (response == HttpURLConnection.HTTP_OK) {
						fdi.downloadStatus = DownloadStatus.FinishedSuccess;
						//android unzip here
						if (fdi.downloadType == DownloadType.ThumbPack) {
							int filesExtracted = Util.unpackZip(outPath, ColoringImageManager.getInstance().getUserDataFolder());
							if (filesExtracted > 0) {
								// Created only when at least one file was extracted, so an empty
								// or broken archive lets the pack be requested again.
								File okFile = new File(outPath+".ok");
								okFile.createNewFile();
								List<String> packFiles = ColoringImageManager.getInstance().getFilesInPack(Integer.parseInt(fdi.fileTitle));
								// change status for each element in pack
								for (int i = 0; i < packFiles.size(); i++) {
									ImageType imageType = ColoringImageManager.getImageTypeFromResName(packFiles.get(i));
									DownloadType downloadType = getDownloadTypeFromImageType(imageType);
									// This shadows the outer fdi; each pack member entry
									// registered in downloadWithID is marked finished here, and a
									// member with no entry is only logged.
									FileDownloadInfo fdi = getDownloadInfoForID(packFiles.get(i), downloadType);

									if (fdi != null) {
										fdi.downloadStatus = DownloadStatus.FinishedSuccess;
										notifyAllListeners(fdi);
									} else {
										Log.e("Artbook", "file in pack was not added to download list");
									}
								}
							}
							// The zip is removed once unpacked; the ".ok" marker beside it is what
							// later calls test to skip the pack.
							outPath.delete();
						}
						// Set again because the pack branch reuses the name fdi only inside the
						// loop; listeners are notified for the pack itself after its members.
						fdi.downloadStatus = DownloadStatus.FinishedSuccess;
						notifyAllListeners(fdi);
					} else {
						fdi.downloadStatus = DownloadStatus.FinishedFail;
						notifyAllListeners(fdi);
					}
				}
				catch (IOException ex){
					ex.printStackTrace();
					fdi.downloadStatus = DownloadStatus.FinishedFail;
					notifyAllListeners(fdi);
				}
				// A pack that left no ".ok" marker (an error code, a failed download or nothing
				// extracted) fails the member entries downloadWithID set InProgress for it, so each
				// can be downloaded on its own.
				if (fdi.downloadType == DownloadType.ThumbPack && !new File(getDownloadDestinationWithID(fdi.fileTitle, fdi.downloadType) + ".ok").exists()) {
					for (String ID : ColoringImageManager.getInstance().getFilesInPack(Integer.parseInt(fdi.fileTitle))) {
						FileDownloadInfo member = getDownloadInfoForID(ID, getDownloadTypeFromImageType(ColoringImageManager.getImageTypeFromResName(ID)));
						if (member != null && member.downloadStatus == DownloadStatus.InProgress) {
							member.downloadStatus = DownloadStatus.FinishedFail;
							notifyAllListeners(member);
						}
					}
				}

				return fdi;
			}
		};

		return executorService.submit(runnableFuture);
	}

	FileDownloadInfo getDownloadInfoForID(String idString, DownloadType type){
		FileDownloadInfo fileDownloadData = null;
		for(FileDownloadInfo f:arrFileDownloadData) {
			if (f.fileTitle.equals(idString) && f.downloadType == type) {
				fileDownloadData = f;
				break;
			}
		}
		return fileDownloadData;
	}



	// Goes through all the download status and starts the lists that failed to download
	public synchronized void retryAllFailedDownloadsWithDownloadType(DownloadType downloadType){
		for(FileDownloadInfo fileDownloadData:arrFileDownloadData) {
			if (fileDownloadData.downloadStatus == DownloadStatus.FinishedFail && fileDownloadData.downloadType == downloadType) {
				// downloadWithID may add to arrFileDownloadData, e.g. for packs; the loop walks a
				// snapshot of it.
				downloadWithID(fileDownloadData.fileTitle, fileDownloadData.downloadType);
			}
		}
	}

	void notifyAllListeners(FileDownloadInfo fdi){
		synchronized (notifyListMutex){
			for(Map.Entry<Object, DownloadListener> cur: notifyList.entrySet()){
				// Listeners run on the calling thread, often a pool thread, while the mutex is
				// held, so they must not register or unregister here.
				cur.getValue().onFileDownloadFinished(fdi);
			}
		}
	}

	String getDownloadLinkForId(String idString, DownloadType type) {
		String link = null;
		switch (type) {
			case SVG:
				link = getCDNRoot() + "data/" + idString + ".art";
				break;
			case Thumb:
				link = getCDNRoot() + "thumb/" + idString + ".png";
				break;
			case ThumbColored:
				link = getCDNRoot() + "thumb_colored/" + idString + ".png";
				break;
			case ThumbPack:
				link = getCDNRoot() + "pack/" + idString + ".zip";
				break;
			case Avatar:
				// An id starting with 'f' is fetched from the Facebook Graph picture endpoint
				// using the rest of the id; an empty id throws here.
				if (idString.charAt(0) == 'f')//imported from facebook
				{
					link = "https://graph.facebook.com/" + idString.substring(1) + "/picture?type=large";
					break;
				}
				else {
					link = getCDNRoot() + "avatar/" + idString + ".jpg";
				}
				break;
			case EventImage:
				try {
					// The id is URL-encoded for the link only; the local destination uses the raw
					// id.
					link = getCDNRoot() + "events/" + URLEncoder.encode(idString, StandardCharsets.UTF_8.toString()) + ".jpg";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			default:
				Log.w("Artbook", "Warning: unsupported download type(update the app!)");
				link = getCDNRoot() + "data/" + idString + ".art";
				break;

			// pixel mode is not downloaded from somewhere
			case Pixel:
				link = getCDNRoot() + "pdata/" + idString + ".png";
				break;
		}
		return link;
	}
	public String getDownloadDestinationWithID(String idString, DownloadType type) {
		String dest;
		switch (type) {
			case SVG:
				dest = ColoringImageManager.getInstance().getColoringDataFolder() + "/" + idString + ".art";
				break;
			case Thumb:
				dest = ColoringImageManager.getInstance().getThumbnailDownloadFolder() + "/" + idString + ".png";
				break;
			case ThumbColored:
			case Pixel:
				dest = ColoringImageManager.getInstance().getThumbnailFolder() + "/" + idString + ".png";
				break;
			case ThumbPack:
				dest = ColoringImageManager.getInstance().getPacksDownloadFolder() + "/" + idString + ".zip";
				break;
			case Avatar:
				dest = ColoringImageManager.getInstance().getAvatarDownloadFolder() + "/" + idString + ".jpg";
				break;
			case EventImage:
				dest = ColoringImageManager.getInstance().getEventsDownloadFolder() + "/" + idString + ".jpg";
				break;
			default:
				Log.w("Artbook", "Warning: unsupported destination type(application update needed?)");
				dest = ColoringImageManager.getInstance().getColoringDataFolder() + "/" + idString + ".art";
				break;
		}
		return dest;
	}

	public boolean checkIfFileExistsInAppBundle(String idString, DownloadType type) {
		AssetManager am = ArtbookAplication.getAppContext().getAssets();
		InputStream fileIs = null;
		boolean exists = false;
		// Opening the asset is the existence test: a missing asset throws and leaves exists false;
		// ThumbColored and Pixel are never bundled.
		try {
			switch (type) {
				case SVG:
					fileIs = am.open(ColoringImageManager.getInstance().getSVGBundlePath(idString));
					exists = true;
					break;
				case Thumb:
					fileIs = am.open(ColoringImageManager.getInstance().getThumbBundlePath(idString));
					exists = true;
					break;
				case ThumbColored:
				case Pixel:
					break;
				case Avatar:
					fileIs = am.open(ColoringImageManager.getInstance().getAvatarBundlePath(idString));
					exists = true;
					break;
				case EventImage:
					fileIs = am.open(ColoringImageManager.getInstance().getEventsBundlePath(idString));
					exists = true;
					break;
				default:
					fileIs = am.open(ColoringImageManager.getInstance().getSVGBundlePath(idString));
					exists = true;
					break;
			}
		} catch (IOException e) {
			// No need to throw this error since we always try to find more than 1 resource path
		} finally {
			try {
				if (fileIs != null)fileIs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return exists;
	}

	// Helper function that related the image types we have to download types supported by the downloader: SVG, PNG.
	// WARNING: there isn't a direct 1:1 relation between image types and downloadable types
	// WARNING: pixel mode is not downloaded from somewhere
	// Therefore, the function should be used only to get the type of thumbnails for example
	DownloadType getDownloadTypeFromImageType(ImageType imageType) {

		// Types with no downloadable form stay Unknown, which link and destination lookups treat
		// with their default ".art" paths.
		DownloadType downloadType = DownloadType.Unknown;

		switch (imageType) {
			case Pixel:
				downloadType = DownloadType.Pixel;
				break;

			case Poly:
			case Color:
			case Suprise:
			case Mistery:
			case Black:
			case Textured:
			case Oil:
			case Popart:
			case Animated:
			case ArtworkWithBorders:
				// except for pixel, all other types are thumbnails.
				downloadType = DownloadType.Thumb;
				break;

			case Circle:
			case Coloring:
			case Star:
			case FindFace:
			case RandomArt:
				// unfortunately circle and star are in the categories of color, pathfindr and suprises.
				// these types of files are only local resources
				//TODO: add something here
				break;
		}

		return downloadType;
	}

	// plain http download of a file into a destination file or folder
	public static int downloadFile(String storageURL, File destination, Map<String, String> headers) throws IOException {

		URL url = new URL(storageURL);

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();

		for (HashMap.Entry<String, String> entry : headers.entrySet()) {
			connection.setRequestProperty(entry.getKey(), entry.getValue());
		}

		// Tags socket traffic of the calling pool thread so it is counted separately in network
		// statistics; the tag stays set for later work on that thread.
		TrafficStats.setThreadStatsTag(THREAD_DOWNLOAD_CONTENT_STATS_ID);
		int responseCode = connection.getResponseCode();

		// always check HTTP response code first

		if (responseCode == HttpURLConnection.HTTP_OK) {
			String disposition = connection.getHeaderField("Content-Disposition");
			connection.getContentType();
			connection.getContentLength();

			// The caller's request headers are replaced with response headers; updateConfig reads
			// "Last-Modified" and "out" back from this same map after the call.
			headers.clear();
			headers.put("Date", connection.getHeaderField("Date"));
			headers.put("Last-Modified", connection.getHeaderField("Last-Modified"));
			headers.put("Age", connection.getHeaderField("Age"));

			String fileName = "";
			if (disposition != null) {
				// extracts file name from header field
				int index = disposition.indexOf("filename=");
				// The name starts 10 characters past the match ("filename=" plus an opening quote)
				// and the last character is dropped as the closing quote; index 0 counts as no
				// match, so a bare "filename=..." header yields an empty name.
				if (index > 0) {
					fileName = disposition.substring(index + 10,
													 disposition.length() - 1);
				}
			} else {
				// extracts file name from URL
				fileName = storageURL.substring(storageURL.lastIndexOf("/") + 1,
												storageURL.length());
			}

			if (destination.isDirectory()) {
				File folder = destination;
				destination = new File(folder, fileName);
				// Canonical paths are compared so a server-supplied name such as "../x" cannot
				// write outside the folder; the prefix keeps its trailing separator so a sibling
				// like "data2" does not match "data".
				if (!isInsideFolder(folder, destination)) {
					connection.disconnect();
					throw new IOException("Invalid file name in response: " + fileName);
				}
			}

			// opens input stream from the HTTP connection
			InputStream inputStream = connection.getInputStream();

			// opens an output stream to save into file

			headers.put("out", destination.toString());

			// both streams and the connection are closed also when the copy throws
			try (inputStream; FileOutputStream outputStream = new FileOutputStream(destination)) {
				int BUFFER_SIZE = 4096;
				int bytesRead;
				byte[] buffer = new byte[BUFFER_SIZE];
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}
			} finally {
				connection.disconnect();
			}
		} else if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED){//304 - file was not modified
			//do nothing - we have the latest version
		} else {
			Log.w("Artbook", "No file to download. Server replied HTTP code: " + responseCode);
		}
		connection.disconnect();
		return responseCode;
	}

	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.startsWith(prefix);
	}




	/*
	*   Here are all the function that handle pack downloads
	* 	It will only download *maxPacksForDownload* latest elements
	* */

	public void checkAndDownloadPacks() {
		List<Integer> packs = ColoringImageManager.getInstance().getAvailblePacks();
		if(packs.size()>0&&maxPacksForDownload>0) {
			// Walks from the newest pack back over at most maxPacksForDownload entries; e.g. 10
			// packs with a limit of 3 requests indices 9, 8 and 7.
			for (int i = packs.size() - 1; i > Math.max(-1,packs.size() - 1 - maxPacksForDownload); i--) {
				Integer packId = packs.get(i);
				downloadWithID(packId.toString(), DownloadType.ThumbPack);
			}
		}
	}



}
