/*
 * Wraps a raw PCM file in a 44-byte RIFF/WAVE header. convertToWav derives byte rate and channel
 * count from the values given at construction, writes the header with the PCM size, then copies
 * the PCM bytes after it.
 */
package app.audio;

import android.media.AudioRecord;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavWriter {
    private int sampleRate;
    private int channels;
    private int bufferSize;
    /**
     * Static, so each construction sets it for every instance and for writeWavHeader, from
     * AudioConfig.bitDepth rather than from the format argument.
     */
    private static int bitsPerSample = 16;

    WavWriter(int sampleRate, int channels, int format) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        // Used only as the length of the copy buffer.
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channels, format);
        this.bitsPerSample = AudioConfig.bitDepth;
    }

    //写文件头到最前面
    public static void writeWavHeader(FileOutputStream fileOutputStream, long totalAudioLen, long totalFileLength, long sample, int channels, long byteRate) throws IOException {

        byte[] header = new byte[44];

        header[0] = 'R'; // RIFF标识
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // Each length is written little-endian, lowest byte first, and only its low 32 bits are
        // kept.
        header[4] = (byte) (totalFileLength & 0xff);
        header[5] = (byte) ((totalFileLength >> 8) & 0xff);
        header[6] = (byte) ((totalFileLength >> 16) & 0xff);
        header[7] = (byte) ((totalFileLength >> 24) & 0xff);
        header[8] = 'W'; // WAVE标识
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f'; // fmt标识
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16; // fmt chunk size
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1; // 音频格式 (1 for PCM)
        header[21] = 0;
        header[22] = (byte) channels; // 通道数
        header[23] = 0;
        header[24] = (byte) (sample & 0xff); // 采样率
        header[25] = (byte) ((sample >> 8) & 0xff);
        header[26] = (byte) ((sample >> 16) & 0xff);
        header[27] = (byte) ((sample >> 24) & 0xff);
        header[28] = (byte) (byteRate & 0xff); // 字节率
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block align comes from the channels argument and the static bit depth, e.g. 2*16/8 = 4
        // bytes per frame.
        header[32] = (byte) (channels * bitsPerSample / 8); // 数据块大小
        header[33] = 0;
        header[34] = (byte) bitsPerSample; // 采样位数
        header[35] = 0;
        header[36] = 'd'; // data标识
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totalAudioLen & 0xff); // 数据长度
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);

        fileOutputStream.write(header, 0, 44);

    }

    //将pcm文件写入到wav文件中
    public boolean convertToWav(String pcmFilePath, String wavFilePath) {
        // 计算字节率

        long byteRate = sampleRate * (channels == 16 ? 1 : 2) * (bitsPerSample / 8);

        // 创建 FileInputStream 和 FileOutputStream
        byte[] bufferSize = new byte[this.bufferSize];
        // The byte rate above treats 16, the value of AudioFormat.CHANNEL_IN_MONO, as 1 channel
        // and any other mask as 2; e.g. 44100*2*2 = 176400 bytes per second, or 48000*2*3 = 288000
        // at 24 bit.
        try (FileInputStream in = new FileInputStream(pcmFilePath);
             FileOutputStream out = new FileOutputStream(wavFilePath)) {
            long totalAudioLen = in.getChannel().size();
            // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
            // plus the data.
            long totalDataLen = totalAudioLen + 36;

            // 写入 WAV 文件头
            writeWavHeader(out, totalAudioLen, totalDataLen, sampleRate, (channels == 16 ? 1 : 2), byteRate);

            // 读取 PCM 数据并写入 WAV 文件
            int bytesRead;
            while ((bytesRead = in.read(bufferSize)) != -1) {
                out.write(bufferSize, 0, bytesRead);
            }
            // Any read or write failure returns false, and the partly written WAV is left in
            // place.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }
}
