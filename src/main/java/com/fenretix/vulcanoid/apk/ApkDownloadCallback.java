package com.fenretix.vulcanoid.apk;

/**
 * Interface permettant de notifier un composant externe lorsque l'apk a été téléchargé. Cette interface peut se
 * souscrire via l'instance de {@link ApkDownloader} en appelant la méthode {@link ApkDownloader#downloadFrom(String, ApkDownloadCallback)}
 * 
 */
public interface ApkDownloadCallback {

	/** Méthode de callback appelée lorsque l'apk a été téléchargé. */
	void onDownloadFinished(String file);
}
