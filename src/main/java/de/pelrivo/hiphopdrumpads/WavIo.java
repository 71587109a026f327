package de.pelrivo.hiphopdrumpads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * WavIo reads and writes .wav files. Can also mix sound into a .wav with pitch and play length information.
 */
public final class WavIo {

	/**
	 * Reads all samples of a .wav.
	 * @param wav The .wav to read
	 * @param buffer A buffer to use (to prevent the function from reallocating one)
	 * @return A short[] containing the wav's shorts, or null if reading failed
	 */
	public static final short[] readWav(final FileHandle wav, final byte[] buffer) {
		try {
			final InputStream inputStream = wav.read();
			int currentRead = 0;
			do {
				// Loops until the fixed 44-byte header has been read in full.
				currentRead += inputStream.read(buffer, currentRead, 44-currentRead);
			} while(currentRead != 44);
			// The data chunk size sits in bytes 40 to 43, little endian. Each sample is two bytes,
			// so 1000 bytes gives 500 shorts.
			final int dataLength = buffer[43] << 24|(buffer[42]&0xff) << 16|(buffer[41]&0xff) << 8|buffer[40]&0xff;
			final short[] result = new short[dataLength >> 1];
			int outputPosition = 0;
			currentRead = 0;
			while(true) {
				// an odd byte count leaves half a sample, which is moved to the buffer start
				if(currentRead % 2 == 0) {
					currentRead = inputStream.read(buffer, 0, buffer.length);
				} else {
					// The leftover low byte moves to index 0 so that it pairs with the first byte
					// of the next read.
					buffer[0] = buffer[--currentRead];
					currentRead = 1 + inputStream.read(buffer, 1, -1+buffer.length);
				}
				int i = -2;
				while(true) {
					i += 2;
					if(i >= -1+currentRead) {
						break;
					}
					// The samples are little endian. The low byte is masked so that it does not
					// sign-extend into the high byte.
					result[outputPosition] = (short) (buffer[i+1] << 8 | (buffer[i] & 0xff));
					outputPosition++;
				}
				// When read returns -1 the stream has ended. With nothing carried over,
				// currentRead stays at -1 and the loop ends.
				if(currentRead != -1) {
					continue;
				}
				else {
					inputStream.close();
					return result;
				}
			}
		} catch (final IOException e) {
			e.printStackTrace();
		} catch(final GdxRuntimeException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes a wav.
	 * @param wav The output file
	 * @param samples The shorts to write
	 * @param buffer A buffer to use (to prevent the function from reallocating one)
	 * @return true if successful, otherwise false
	 */
	public static final boolean writeWav(final FileHandle wav, final short[] samples, final byte[] buffer) {
		boolean result = false;
		try (final OutputStream stream = wav.write(false)) {
			// Two bytes per sample. For example, 1000 samples give 2000 data bytes, and the RIFF
			// size is 2036.
			final int len = samples.length << 1;
			// write header
			stream.write(new byte[]{
					82,  73,  70,  70,
					(byte)((len + 36) & 0xff),  (byte)(((len + 36) >> 8) & 0xff),  (byte)(((len + 36) >> 16) & 0xff),  (byte)(((len + 36) >> 24) & 0xff),
					87,  65,  86,  69,
					102, 109, 116, 32,
					16,  0,   0,   0,
					1,   0,   1,   0,
					68,  (byte)172, 0,   0,
					(byte)136, 88,  1,   0,
					2,   0,   16,  0,
					100, 97,  116, 97,
					(byte)(len & 0xff),  (byte)((len >> 8) & 0xff),  (byte)((len >> 16) & 0xff),  (byte)((len >> 24) & 0xff),
			});
			// convert 16-bit shorts to 8-bit bytes
			int currentByte = 0;
			int length = samples.length;
			int i = 0;
			while(i < length) {
				final short t = samples[i];
				buffer[currentByte++] = (byte) (t & 0xFF);
				buffer[currentByte++] = (byte) ((t >> 8) & 0xFF);
				// The buffer is flushed whenever it fills. An even buffer length keeps both bytes
				// of a sample together.
				if(currentByte == buffer.length) {
					stream.write(buffer);
					currentByte = 0;
				}
				i++;
			}
			if(currentByte != 0) {
				stream.write(buffer, 0, currentByte);
			}
			stream.flush();
			stream.close();
			result = true;
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final GdxRuntimeException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Mix a recorded wav with the pressed sound events.
	 * @param result The resulting .wav
	 * @param events A list of pressed buttons with time information
	 * @param length The length of the recording
	 * @param sounds The sound of each button
	 * @param pitch The pitch of the sounds
	 * @param song The song the recording was made over, or null for none
	 * @param currentSize The sample of the song where the recording started
	 * @return true if the mixed .wav was written, otherwise false
	 */
	public final static boolean mixSounds(final FileHandle result, final ArrayList<RecordedEvent> events, int length, final int[] sounds, final float[] pitch, final FileHandle song, int currentSize) {
		// One buffer of 16384 bytes is shared by every read and by the final write.
		final byte[] buffer = new byte[16384];
		final short[] mixer;
		// With no song, the mix starts from silence of the given length.
		if(song == null) {
			mixer = new short[length];
		} else {
			mixer = readWavSegment(song, currentSize, length, buffer);
		}
		if(mixer != null) {
			byte currentSound = -1;
			short[] sample = null;
			// mix all sounds
			int end = -1;
			// Events are walked from the last to the first. A release sets end to its timestamp,
			// which the press that comes before it then uses as the cut-off.
			for(int i = events.size(); --i != -1;) {
				final RecordedEvent event = events.get(i);

				// wrap the end of the old sound to the start of the mixer (if existing)
				if(event.sound != currentSound) {
					if(end != -1) {
						// The sound started before the mixer: its tail, cut off at end, goes to the
						// mixer start. currentSize is reused here as that tail's offset in the sample.
						int k = Math.min(end, sample.length);
						currentSize = sample.length - k;
						while(--k != -1) {
							final int t = sample[k+currentSize] + mixer[k];
							// The sum is clamped to the 16-bit range so that loud overlaps
							// saturate rather than wrap.
							mixer[k] = (short)(t >= Short.MAX_VALUE ? Short.MAX_VALUE : (t <= Short.MIN_VALUE ? Short.MIN_VALUE : t));
						}
						end = -1;
					}

					// read .wav with pitch
					currentSound = event.sound;
					sample = resample(pitch[currentSound], readWav(Gdx.files.internal(sounds[currentSound]+".wav"), buffer));
				}

				// add attack to mixer
				if(event.pressed) {
					if(end == -1) {
						// A press with no later release plays until the end of the mixer.
						end = mixer.length;
					}
					// The sound is cut off at its release or at the end of the mixer, whichever
					// comes first.
					currentSize = Math.min(sample.length, end-event.timestamp);
					int k = -1;
					while(++k != currentSize) {
						final int t = sample[k] + mixer[event.timestamp+k];
						mixer[event.timestamp+k] = (short)(t >= Short.MAX_VALUE ? Short.MAX_VALUE : (t <= Short.MIN_VALUE ? Short.MIN_VALUE : t));
					}
					end = -1;
				} else {
					end = event.timestamp;
				}
			}
			// The caller's event list is always emptied once it has been mixed.
			events.clear();

			// wrap the end of the last sound to the start of the mixer
			if(end != -1) {
				int k = Math.min(end, sample.length);
				int currentNoRelease = sample.length - k;
				while(--k != -1) {
					final int t = sample[k+currentNoRelease] + mixer[k];
					mixer[k] = (short)(t >= Short.MAX_VALUE ? Short.MAX_VALUE : (t <= Short.MIN_VALUE ? Short.MIN_VALUE : t));
				}
			}

			// write merged result
			return writeWav(result, mixer, buffer);
		}
		return false;
	}

	/**
	 * Resamples a sample with linear interpolation. Will reduce or increase the number of samples. (Used to change pitch)
	 * @param pitch the pitch factor
	 */
	private final static short[] resample(final float pitch, short[] soundData) {
		// The pitch is mapped so that 0.5 gives 0, 1.0 gives 5 and 2.0 gives 15. Exact halving and
		// doubling take the fast paths. Every other value, also one between tenths, interpolates.
		switch (pitch * 10f % 1f == 0f ? (byte) (pitch * 10f - 5f) : -1) {
		case 0:
			// pitch down to half, interpolate the frames in between
			short[] newData = new short[(soundData.length<<1)-1];
			int i = soundData.length;
			while(--i != -1) {
				newData[i<<1] = soundData[i];
			}
			i = newData.length;
			while((i -= 2) != -1) {
				newData[i] = (short) ((newData[i-1]+newData[i+1])>>1);
			}
			soundData = newData;
			break;
		case 5:
			// no change needed
			break;
		case 15:
			// pitch up to double, remove every second frame
			newData = new short[soundData.length % 2 == 0 ? (soundData.length>>1) : (1+(soundData.length>>1))];
			int k = newData.length;
			while(--k != -1) {
				newData[k] = soundData[k<<1];
			}
			soundData = newData;
			break;
		default:
			// do a linear interpolation of frames
			// For example, 100 samples at pitch 1.5 give ceil(66.7) = 67 output samples. The loop
			// can stop before filling them all, which leaves zeros at the end.
			newData = new short[(int) Math.ceil(soundData.length / pitch)];
			float p = 0f;
			int index = 0;
			while((int) p+1 < soundData.length && index < newData.length) {
				final float percUpper = (p%1f);
				final float percLower = 1f-percUpper;
				newData[index] = (short) (percLower*soundData[(int)p] + percUpper*soundData[1+(int)p]);
				p += pitch;
				index++;
			}
			soundData = newData;
			break;
		}
		return soundData;
	}

	/**
	 * Reads a part of a .wav file and creates a shorts which suits the display length set with pad times.
	 * @param wav The source .wav
	 * @param currentSize The sample of the source .wav where the segment starts
	 * @param length The display length set with the pad times
	 * @param buffer A buffer to use (to prevent the function from reallocating one each)
	 * @return The samples, or null if the .wav could not be read
	 */
	private final static short[] readWavSegment(final FileHandle wav, final int currentSize, final int length, final byte[] buffer) {
		try {
			// lengthAll counts samples once the header has been checked. It is -1 when the format
			// is unknown.
			final int lengthAll = readWavLength(wav, buffer);
			if(lengthAll == -1) {
				return null;
			}
			short[] result = new short[length];
			final InputStream inputStream = wav.read();

			// read header
			int currentRead = 0;
			do {
				currentRead += inputStream.read(buffer, currentRead, 44-currentRead);
			} while(currentRead != 44);

			int inputOffset = 0;
			int outputOffset = 0;
			// If the display length goes past the end of the recording, the samples from its start
			// are placed after that end.
			if(lengthAll - currentSize < length) {
				outputOffset = lengthAll - currentSize;
				inputOffset = Math.min(currentSize, length - (lengthAll - currentSize));
				currentRead = 0;
				int outI = 0;
				while(true) {
					if(currentRead % 2 == 0) {
						currentRead = inputStream.read(buffer, 0, Math.min(buffer.length, (inputOffset-outI)<<1));
					} else {
						buffer[0] = buffer[--currentRead];
						currentRead = 1 + inputStream.read(buffer, 1, (Math.min(buffer.length, (inputOffset-outI)<<1))-1);
					}
					int i = -2;
					while(true) {
						i += 2;
						if(i >= -1+currentRead) {
							break;
						}
						result[outI+outputOffset] = (short) (buffer[i+1] << 8 | (buffer[i] & 0xff));
						outI++;
					}
					if(outI != inputOffset) {
						continue;
					}
					else {
						break;
					}
				}
			}

			// Skips the input up to currentSize samples.
			while(inputOffset < currentSize) {
				currentRead = 0;
				do {
					currentRead += inputStream.read(buffer, 0, Math.min(buffer.length, (currentSize-inputOffset<<1)-currentRead));
				} while(currentRead != ((currentSize-inputOffset<<1)));
				inputOffset += currentSize-inputOffset;
			}

			// Fills the start of the result from the current position onward, up to the display
			// length.
			final int inputSize = Math.min(length, lengthAll - currentSize);
			outputOffset = 0;
			currentRead = 0;
			int outI = outputOffset;
			while(true) {
				if(currentRead % 2 == 0) {
					currentRead = inputStream.read(buffer, 0, Math.min(buffer.length, (inputSize-outI)<<1));
				} else {
					buffer[0] = buffer[--currentRead];
					currentRead = 1 + inputStream.read(buffer, 1, (Math.min(buffer.length, (inputSize-outI)<<1))-1);
				}
				int i = -2;
				while(true) {
					i += 2;
					if(i >= -1+currentRead) {
						break;
					}
					result[outI] = (short) (buffer[i+1] << 8 | (buffer[i] & 0xff));
					outI++;
				}
				if(outI != inputSize) {
					continue;
				}
				else {
					break;
				}
			}

			inputStream.close();

			// repeat the recording up to the display length
			int i = lengthAll;
			// When the recording is shorter than the display length, it is repeated to fill the
			// rest.
			while(i < length) {
				result[i] = result[i-lengthAll];
				i++;
			}

			return result;
		} catch (final IOException e) {
			e.printStackTrace();
		} catch(final GdxRuntimeException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gets the number of samples of a .wav
	 * @param wav The .wav
	 * @param buffer A buffer to use (to prevent the function from reallocating one each)
	 * @return The number of samples or -1 if the .wav has an unknown format or size
	 */
	private final static int readWavLength(final FileHandle wav, final byte[] buffer) {
		int lengthAll = -1;
		int soundDataLength = -1;
		try {
			long fLength = wav.length();
			// Accepts sizes from a bare 44-byte header up to twice 7938000 bytes.
			if(fLength >= 0x2c && fLength <= (7938000 << 1)) {
				final InputStream inputStream = wav.read();
				int currentRead = 0;
				do {
					currentRead += inputStream.read(buffer, currentRead, 44-currentRead);
				} while(currentRead != 44);
				inputStream.close();
				// RIFF size counts everything after its first 8 bytes.
				lengthAll = (int) (fLength-8L);
				soundDataLength = (int) (fLength-0x2cL);

				// check for known wav format header
				if(!(buffer[0] == 82
						&& buffer[1] == 73
						&& buffer[2] == 70
						&& buffer[3] == 70
						&& buffer[4] == (byte)(lengthAll & 0xff)
						&& buffer[5] == (byte)((lengthAll >> 8) & 0xff)
						&& buffer[6] == (byte)((lengthAll >> 16) & 0xff)
						&& buffer[7] == (byte)((lengthAll >> 24) & 0xff)
						&& buffer[8] == 87
						&& buffer[9] == 65
						&& buffer[10] == 86
						&& buffer[11] == 69
						&& buffer[12] == 102
						&& buffer[13] == 109
						&& buffer[14] == 116
						&& buffer[15] == 32
						&& buffer[16] == 16
						&& buffer[17] == 0
						&& buffer[18] == 0
						&& buffer[19] == 0
						&& buffer[20] == 1
						&& buffer[21] == 0
						&& buffer[22] == 1
						&& buffer[23] == 0
						&& buffer[24] == 68
						&& buffer[25] == (byte) 172
						&& buffer[26] == 0
						&& buffer[27] == 0
						&& buffer[28] == (byte) 136
						&& buffer[29] == 88
						&& buffer[30] == 1
						&& buffer[31] == 0
						&& buffer[32] == 2
						&& buffer[33] == 0
						&& buffer[34] == 16
						&& buffer[35] == 0
						&& buffer[36] == 100
						&& buffer[37] == 97
						&& buffer[38] == 116
						&& buffer[39] == 97
						&& buffer[40] == (byte)(soundDataLength & 0xff)
						&& buffer[41] == (byte)((soundDataLength >> 8) & 0xff)
						&& buffer[42] == (byte)((soundDataLength >> 16) & 0xff)
						&& buffer[43] == (byte)((soundDataLength >> 24) & 0xff)
				)) {
					lengthAll = -1;
				} else {
					// Two bytes per sample, so the length is the sample count.
					lengthAll = soundDataLength >> 1;
				}
			}
		} catch (final IOException e) {
			e.printStackTrace();
		} catch(final GdxRuntimeException e) {
			e.printStackTrace();
		}
		return lengthAll;
	}
}
