package com.fenretix.vulcanoid.apk;

import static com.fenretix.vulcanoid.VulcanoidConsts.LIBTAG;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Stack;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Classe gérant le téléchargement des APK hébérgés sur un serveur externe.
 * 
 */
public class ApkDownloader {
    private final static String TAG = LIBTAG + ApkDownloader.class.getSimpleName();

    /** Liste des clients HTTP instancié par thread. */
    private static ThreadLocal<DefaultHttpClient> clients = new ThreadLocal<>();

    /** Exécutant de thread */
    protected ThreadPoolExecutor tpe = null;
    /** Client HTTP utilisé pour les téléchargements. */
    private DefaultHttpClient hc = null;
    /** Base de l'url pour le host de téléchargement par défaut. */
    private String defaultBaseHostUrl = null;
    /** Credentials de connexion si besoin pour le téléchargement */
    private Credentials credential = null;
    /** User-Agent à utilisé pour les téléchargement des APK. */
    private String userAgent = null;
    /** Repertoire où seront stockés les APK téléchargés. */
    private File cacheDir;
    /** Pile d'éléments recyclés pour la file d'attente. */
    private Stack<QueueElement> queue;

    /**
     * Constructeur par-défaut.
     * 
     * @param context
     *            Context Android.
     */
    private ApkDownloader(final Context context) {
        cacheDir = new File(context.getExternalCacheDir(), "apk");
        cacheDir.mkdirs();
        queue = new Stack<QueueElement>();
        tpe = new ThreadPoolExecutor(1, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Fonction principale permettant le téléchargement un apk depuis une url donnée. Appelle la méthode de callback à la
     * réussite du téléchargement afin de pouvoir notifier le "parent" de cette instance.
     * 
     * @param url
     *            Url depuis laquelle on souhaite télécharger l'apk.
     * @param callback
     *            Callback interface permettant d'avertire le composant parent de la réussite du téléchargement de l'apk.
     */
    public void downloadFrom(String url, ApkDownloadCallback callback) {
        queueDownload(url, callback);
    }

    /** Effectue un traitement sur un thread disponible dans le pool. */
    private void queueDownload(String jsonUrl, ApkDownloadCallback callback) {
        QueueElement qe = null;
        synchronized (queue) {
            if (queue.size() > 0) {
                qe = queue.pop();
            } else {
                qe = new QueueElement();
            }
        }
        qe.setData(this, jsonUrl, callback);
        tpe.execute(qe);
    }

    /**
     * Télécharge et met en cache l'apk. Cette méthode travail de manière synchrone.
     * 
     * @param url
     *            L'url depuis laquelle on souhaite télécharger l'apk.
     * @return Le nom du fichier apk qui a été téléchargé ou null.
     */
    private String download(String url) {
        if (url.startsWith("/")) {
            url = this.defaultBaseHostUrl + url;
        }
        String file = "lastApk.apk";
        synchronized (file.intern()) {
            if (hc == null) {
                hc = clients.get();
                if (hc == null) {
                    HttpParams httpParameters = new BasicHttpParams();
                    hc = new DefaultHttpClient(httpParameters);
                    if (credential != null) {
                        hc.getCredentialsProvider().setCredentials(new AuthScope(null, -1), credential);
                    }
                    clients.set(hc);
                }
            }
            HttpRequestBase req = new HttpGet(url);
            if (userAgent != null) {
                req.addHeader("User-Agent", userAgent);
            }
            byte[] b = null;
            try {
                HttpResponse resp = hc.execute(req);
                if (resp.getStatusLine().getStatusCode() != 200) {
                    Log.e(TAG, "Erreur d'accès a " + url + ". Code retour : " + resp.getStatusLine().getStatusCode());
                    resp.getEntity().consumeContent();
                    return null;
                }
                b = EntityUtils.toByteArray(resp.getEntity());

                try {
                    FileOutputStream fos = new FileOutputStream(new File(cacheDir, file));
                    try {
                        fos.write(b);
                    } finally {
                        fos.close();
                    }
                } catch (Throwable t) {
                    Log.e(TAG, "Erreur lors de la création du cache de " + url + " (" + file + ")", t);
                    file = null;
                }
            } catch (Throwable t) {
                Log.e(TAG, "Erreur d'accès a " + url, t);
                // On confirme à ce stade que le download à échoué
                file = null;
            }
            return file;
        }
    }

    /**
     * Classe interne de thread permettant de gerer le download d'un apk via le pool d'elements à traiter.
     * 
     */
    private static class QueueElement implements Runnable {
        protected ApkDownloader downloader;
        protected ApkDownloadCallback callback;
        protected String url;

        public void setData(ApkDownloader downloader, String url, ApkDownloadCallback callback) {
            this.downloader = downloader;
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void run() {
            String url = this.url;
            Log.d(TAG, "URL : " + url);
            String filename = downloader.download(url);
            if (filename != null && callback != null) {
                callback.onDownloadFinished(filename);
                // On recycle l'élément car le traitement est terminé
                recycle();
            } else {
                // On recycle l'élément car le traitement est terminé sur une erreur
                recycle();
            }
        }

        /** Recycle cet élément pour le download de l'apk. */
        private void recycle() {
            Stack<QueueElement> q = downloader.queue;
            setData(null, null, null);
            synchronized (q) {
                q.push(this);
            }
        }
    }

    /**
     * Builder pattern de construction de l'instance de ApkDownloader.
     * 
     */
    public static class Builder {
        /** Instance de {@link ApkDownloader} construite par le builder. */
        private final ApkDownloader downloader;

        /** Constructeur du builder et création en interne de l'instance de {@link ApkDownloader}. */
        public Builder(Context context) {
            downloader = new ApkDownloader(context);
        }

        public Builder setDefaultHostBaseUrl(String hostUrl) {
            if (!hostUrl.startsWith("http")) {
                downloader.defaultBaseHostUrl = "https://" + hostUrl;
            } else {
                downloader.defaultBaseHostUrl = hostUrl;
            }
            return this;
        }

        /**
         * Ajoute un Credential au downloader pour le téléchargement des APK.
         * 
         * @param credentials
         *            l'instance de {@link Credentials} configurée selon l'utilisateur à connecter.
         */
        public Builder withCredential(Credentials credentials) {
            if (credentials != null) {
                downloader.credential = credentials;
            }
            return this;
        }

        /**
         * Définit l'User-Agent pour le téléchargement des APK.
         * 
         * @param userAgent
         *            La chaîne de caractères représentant l'User-Agent.
         */
        public Builder withUserAgent(String userAgent) {
            if (userAgent != null) {
                downloader.userAgent = userAgent;
            }
            return this;
        }

        /** Retourne l'instance de {@link ApkDownloader} construite par le builder. */
        public ApkDownloader create() {
            return downloader;
        }
    }
}
