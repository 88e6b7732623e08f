/*
 * Wraps java.util.zip to deflate and inflate zlib-format data, either between byte arrays or to
 * and from streams. The byte-array methods never throw: on failure they return the input array
 * itself. Of the stream methods, compress only logs errors, and decompress logs them and returns
 * null. The caller owns every stream passed in.
 */
package com.velnetec.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class ZLibUtils {
    /**
     * 压缩数据，失败时返回原数据
     */
    public static byte[] compress(byte[] inputByte) {
        Deflater compresser = new Deflater();
        compresser.reset();
        // finish() must come before the loop; otherwise deflate() keeps waiting for more input and
        // finished() never becomes true.
        compresser.setInput(inputByte);
        //通知已经压缩到该输入的最后一个字节
        compresser.finish();
        // The capacity is only a starting size and grows as needed. An empty input still yields a
        // short zlib header and trailer.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(inputByte.length)) {
            byte[] buf = new byte[1024];
            //判断压缩是否结束，若没有结束则继续压缩
            while (!compresser.finished()) {
                //返回压缩后数据存放到buf数组中的长度
                int len = compresser.deflate(buf);
                bos.write(buf, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            // The caller gets its own array back, so the result alone does not show whether
            // compression happened.
            return inputByte;
        } finally {
            // Frees the Deflater's native memory on both the success and failure paths.
            compresser.end();
        }
    }

    public static void compress(byte[] inputByte, OutputStream outputStream) {
        DeflaterOutputStream dos = new DeflaterOutputStream(outputStream);
        try {
            dos.write(inputByte, 0, inputByte.length);
            // finish() writes the remaining compressed bytes and the trailer without closing
            // outputStream. Write errors are only printed.
            dos.finish();
            dos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压数据，失败时返回原数据
     */
    public static byte[] decompress(byte[] inputByte) {
        // Expects a zlib header. Raw deflate or gzip data makes inflate() throw and falls back to
        // returning the input.
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(inputByte);
        try (ByteArrayOutputStream o = new ByteArrayOutputStream(inputByte.length)) {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // Truncated data, or data that needs a preset dictionary, stops short of the stream's end.
                if (i == 0 && !decompresser.finished() && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    return inputByte;
                }
                o.write(buf, 0, i);
            }
            return o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // This includes DataFormatException for corrupt data.
            return inputByte;
        } finally {
            decompresser.end();
        }
    }

    public static byte[] decompress(InputStream inputStream) {
        InflaterInputStream dis = new InflaterInputStream(inputStream);
        int bufferSize = 1024;
        try (ByteArrayOutputStream o = new ByteArrayOutputStream(bufferSize)) {
            byte[] buf = new byte[bufferSize];
            while (true) {
                int len = dis.read(buf, 0, buf.length);
                // With a nonzero buffer length, read() returns -1 only at the end of the
                // compressed stream.
                if (len <= 0) {
                    break;
                }
                o.write(buf, 0, len);
            }
            return o.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on any IOException, including the ZipException raised for malformed data. The
        // input stream is left open.
        return null;
    }

}
