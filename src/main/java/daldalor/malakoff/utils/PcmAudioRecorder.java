/*
 * Records the microphone as raw 16-bit mono samples at 16 kHz into one file, through an
 * AudioRecord and a writer thread. A volatile state drives everything: each lifecycle method
 * checks it, a call made out of order sets ERROR, and the writer loops only while the state is
 * RECORDING. stop and release change the state first and then wait for the writer before closing
 * the file, so no write follows the close.
 */
package daldalor.malakoff.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Enregistre le micro en PCM brut (16 kHz, mono, 16 bits, little-endian) dans le fichier donne.
 * Cycle : getInstanse() -> setOutputFile() -> prepare() -> start() -> stop() / release().
 */
public class PcmAudioRecorder {

	public enum State { INITIALIZING, READY, RECORDING, ERROR, STOPPED }

	private static final int SAMPLE_RATE = 16000;
	private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
	private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	private AudioRecord audioRecorder;
	private int bufferSize;
	private String filePath;
	private FileOutputStream os;
	private Thread thread;
	private volatile State state;

	/** Nouvel enregistreur, a l'etat INITIALIZING (ERROR si le micro n'est pas disponible) */
	public static PcmAudioRecorder getInstanse() {
		return new PcmAudioRecorder();
	}

	private PcmAudioRecorder() {
		init();
	}

	private void init() {
		try {
			// getMinBufferSize returns a negative error code for an unsupported format. The
			// fallback is 16000 / 5 = 3200 bytes, which is 1600 samples.
			bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
			if (bufferSize <= 0) {
				bufferSize = SAMPLE_RATE / 5; // 100 ms de 16 bits
			}
			audioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
			// A refused microphone leaves the recorder uninitialized; the throw lands in the catch
			// below and sets ERROR.
			if (audioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
				throw new IllegalStateException("AudioRecord non initialise");
			}
			filePath = null;
			state = State.INITIALIZING;
		} catch (Exception e) {
			Log.e("TOUTM", "Initialisation de l'enregistreur impossible", e);
			state = State.ERROR;
		}
	}

	public State getState() {
		return state;
	}

	public void setOutputFile(String path) {
		if (state == State.INITIALIZING) {
			filePath = path;
		}
	}

	public void prepare() {
		// setOutputFile must come first: with no path, or from any other state, prepare ends in
		// ERROR.
		if (state == State.INITIALIZING && filePath != null) {
			try {
				os = new FileOutputStream(filePath);
				state = State.READY;
			} catch (IOException e) {
				Log.e("TOUTM", "Fichier d'enregistrement inaccessible : " + filePath, e);
				state = State.ERROR;
			}
		} else {
			state = State.ERROR;
		}
	}

	public void start() {
		if (state != State.READY) {
			state = State.ERROR;
			return;
		}
		audioRecorder.startRecording();
		state = State.RECORDING;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// bufferSize counts bytes, so the buffer holds half as many shorts: 3200 bytes
				// give 1600 samples per read.
				short[] buffer = new short[bufferSize / 2];
				byte[] bytes = new byte[buffer.length * 2];
				while (state == State.RECORDING) {
					int read = audioRecorder.read(buffer, 0, buffer.length);
					// A zero or negative read writes nothing, and the loop reads again while still
					// RECORDING.
					if (read <= 0) {
						continue;
					}
					for (int i = 0; i < read; i++) {
						// The low byte comes first: sample 0x1234 becomes 0x34, 0x12, and -2
						// becomes 0xFE, 0xFF.
						bytes[i * 2] = (byte) (buffer[i] & 0x00FF);
						bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
					}
					try {
						os.write(bytes, 0, read * 2);
					} catch (IOException e) {
						Log.e("TOUTM", "Ecriture de l'enregistrement impossible", e);
						// The loop ends on the next check, because the state is no longer
						// RECORDING.
						state = State.ERROR;
					}
				}
			}
		}, "PcmAudioRecorder");
		thread.start();
	}

	public void stop() {
		if (state != State.RECORDING) {
			state = State.ERROR;
			finishFile();
			return;
		}
		// The state must change before finishFile: the writer leaves its loop only on this change,
		// and join would wait forever without it.
		state = State.STOPPED;
		audioRecorder.stop();
		finishFile();
	}

	/** Revient a l'etat INITIALIZING, sans fichier de sortie */
	public void reset() {
		// From ERROR, reset does nothing, and the recorder stays in ERROR.
		if (state == State.ERROR) {
			return;
		}
		release();
		init();
	}

	/** Termine l'enregistrement en cours et libere le micro */
	public void release() {
		if (state == State.RECORDING) {
			stop();
		} else if (state == State.READY || state == State.ERROR) {
			finishFile();
		}
		if (audioRecorder != null) {
			audioRecorder.release();
			audioRecorder = null;
		}
		state = State.STOPPED;
	}

	private void finishFile() {
		try {
			if (thread != null) {
				thread.join();
				thread = null;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		try {
			if (os != null) {
				os.close();
				os = null;
			}
		} catch (IOException e) {
			Log.e("TOUTM", "Fermeture de l'enregistrement impossible", e);
		}
	}
}
