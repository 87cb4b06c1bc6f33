package com.http;

import java.io.Serializable;

/**
 * One download progress update; DownListener sends a new instance with each update.
 */
public class ProgresModel implements Serializable {
    public long currentBytes;// 当前读取字节长度
    public long contentLength;// 总字节长度
    public boolean done;// 是否完成

    public ProgresModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public int Progresvalue;

 @Override
    public String toString() {
     return "当前进度:"+" {"+"当前读取字节长度: " + currentBytes +", 总字节长度: " + contentLength +", 是否完成: " + done+"}";
    }
}
