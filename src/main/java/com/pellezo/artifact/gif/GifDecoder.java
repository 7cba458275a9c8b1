/*
 * Decodes a GIF stream into a linked list of full-canvas bitmaps and reports progress to a
 * GifDecodeListener. run calls decode, which reads the header and logical screen with its global
 * color table, then walks the blocks. Graphic control extensions set disposal, transparency and
 * delay for the next image. Each image descriptor triggers LZW decoding of its color indexes and
 * rendering onto a canvas prepared from the previous frame. Each finished frame is appended to the
 * list and announced with its count, and at the end the listener gets -1; nextFrame and getFrame
 * read that list.
 */
package com.pellezo.artifact.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class GifDecoder implements Runnable {


    /** File read status: No errors. */
    private static final int STATUS_OK = 0;

    /** File read status: Error decoding file (may be partially decoded) */
    private static final int STATUS_FORMAT_ERROR = 1;

    /** Max decoder pixel stack size. */
    private static final int MAX_STACK_SIZE = 4096;

    private InputStream input; // 输入流
    /**
     * STATUS_OK while decoding without error, STATUS_FORMAT_ERROR after a bad read, 2 when there
     * was no input, and -1 after a complete decode. nextFrame treats anything but STATUS_OK as
     * finished.
     */
    private int status; // 状态码

    public int width; // gif的宽度
    public int height; // gif的高度

    private boolean hasGlobalColorTable; // 是否有全局颜色表
    private int globalColorTableSize; // 全局颜色表大小
    /**
     * readColorTable always returns 256 entries, so any byte index is in range. Entries past the
     * declared size stay 0 and are skipped when drawing, like the transparent color.
     */
    private int[] globalColorTable; // 每个颜色的数据都是由红、绿、蓝组成（0-255）,放入int中
    private int[] localColorTable; // 当前局部索引表
    /**
     * Points at either the local or the global table for the frame being decoded; readFrame
     * temporarily zeros its transparent entry.
     */
    private int[] activeColorTable; // 当前使用的颜色表

    private int backgroundIndex; // 全局色彩表中背景颜色的索引
    private int backgroundColor; // 当前的背景颜色
    /**
     * Background color that resetFrame saved with the previous frame, used when disposal method 2
     * clears that frame's area.
     */
    private int savedBackgroundColor; // 之前保存的背景颜色
    private int pixelAspectRatio; // 像素长宽比
    private Bitmap currentFrame; // 当前图片对象

    private boolean hasLocalColorTable; // 是否有局部颜色表
    private boolean interlaced; // 图像是否交错

    private int localColorTableSize; // 局部颜色表大小
    private int frameLeft; // x坐标
    private int frameTop; // y坐标
    private int frameWidth; // 帧宽度
    private int frameHeight; // 帧高度

    /**
     * Position, size and bitmap of the previous frame, saved by resetFrame and used by renderFrame
     * to build the next canvas.
     */
    private int lastLeft;
    private int lastTop;
    private int lastWidth;
    private int lastHeight;
    private Bitmap lastBitmap;

    /**
     * LZW working buffers, allocated on first use and reused across frames. indexPixels is
     * reallocated only when a frame needs more pixels than it holds.
     */
    private byte[] indexPixels;
    private byte[] pixelStack;
    private short[] prefixCodes;
    private byte[] suffixCodes;

    private boolean iterating; // 正在迭代
    private GifFrame firstFrame; // 第一帧数据
    private GifFrame currentFrameNode = null; // 当前帧数据对象

    private int loopCount = 1; // 循环次数

    private int frameCount; // 帧总数

    /**
     * Holds one data sub-block; 256 bytes fits the largest size a single length byte can announce,
     * 255.
     */
    private byte[] block = new byte[256]; // 当前块
    private int blockSize = 0; // 块大小

    /**
     * Disposal of the frame being read. resetFrame copies it to lastDisposal so the next frame
     * knows how to treat this one's area.
     */
    private int disposalMethod = 0;
    private int lastDisposal = 0;

    private boolean hasTransparency = false;
    private int delay = 0; // 延迟
    private int transparentIndex;

    private GifDecodeListener listener = null;

    private byte[] rawData = null;

    public GifDecoder(InputStream input, GifDecodeListener listener) {
        this.input = input;
        this.listener = listener;
    }

    /**
     * Builds the full width-by-height canvas for the current frame. It starts from the previous
     * frame's pixels, or an earlier frame for disposal 3, and clears the previous frame's
     * rectangle for disposal 2. It then paints this frame's non-transparent pixels at its offset.
     */
    private void renderFrame() {

        // 创建整副图片的像素矩阵
        int[] dest = new int[width * height];
        // 按上一帧的处理方式准备画布
        if (lastDisposal > 0) {
            if (lastDisposal == 3) {
                // 还原到先前的图片
                int n = frameCount - 2;
                if (n > 0) {
                    lastBitmap = getFrame(n - 1);
                } else {
                    lastBitmap = null;
                }
            }
            // With no base bitmap the canvas stays all zero, that is, fully transparent.
            if (lastBitmap != null) {
                // 复制之前的图片
                lastBitmap.getPixels(dest, 0, width, 0, 0, width, height);
                if (lastDisposal == 2) {
                    // 用背景颜色填充上一帧的矩形区域
                    int c = 0;
                    // The fill is zero when the current frame has a transparent color, and
                    // otherwise the background saved with the previous frame.
                    if (!hasTransparency) {

                        c = savedBackgroundColor;
                    }
                    // The cleared area is clipped to the canvas: a row at or past height ends the
                    // loop, and each row's run is cut at the row end.
                    for (int i = 0; i < lastHeight; i++) {
                        int row = lastTop + i;
                        if (row >= height) {
                            break;
                        }
                        int n1 = row * width + lastLeft;
                        int n2 = n1 + lastWidth;
                        int rowEnd = (row + 1) * width;
                        if (n2 > rowEnd) {
                            n2 = rowEnd;
                        }
                        for (int k = n1; k < n2; k++) {
                            dest[k] = c;
                        }
                    }
                }
            }
        }

        // 复制每一个像素到里面
        int pass = 1; // 交错扫描的遍数
        // Interlaced frames store rows in four passes: every 8th row from 0, every 8th from 4,
        // every 4th from 2, then every 2nd from 1. With frameHeight 10, i from 0 to 9 maps to rows
        // 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
        int inc = 8;
        int iline = 0; // 交错时的下一行
        for (int i = 0; i < frameHeight; i++) {
            int line = i;
            int j;
            if (interlaced) {
                if (iline >= frameHeight) {
                    pass++;
                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;
                        case 3:
                            iline = 2;
                            inc = 4;
                            break;
                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                        default:
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            // The row is shifted by the frame's top offset, and rows that fall below the canvas
            // are skipped entirely.
            line += frameTop;
            if (line < height) {
                // 此行的起始点
                j = line * width;
                // 本帧在此行的起点
                int dx = j + frameLeft;
                // 画点结束
                int dlim = dx + frameWidth;
                // 不超出此行
                if ((j + width) < dlim) {
                    dlim = j + width;
                }
                // 框内行起始点
                int sx = i * frameWidth;
                // sx indexes the decoded data in stored order i, while dx writes into the display
                // row. When the frame is clipped on the right, the leftover indexes of that stored
                // row are simply not read.
                while (dx < dlim) {
                    // 取颜色索引
                    int index = indexPixels[sx++] & 0xff;
                    // 查找颜色
                    int c = activeColorTable[index];
                    // A zero color is either the transparent entry zeroed in readFrame or an
                    // unused table slot. Such pixels keep whatever the prepared canvas holds.
                    if (c != 0) {
                        dest[dx] = c;
                    }
                    dx++;
                }
            }
        }
        // 创建带像素的Bitmap
        currentFrame = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);
    }

    /**
     * Wraps rawData in a ByteArrayInputStream, drops the array reference and runs the normal
     * decode on it.
     */
    private int decodeFromStream() {
        input = new ByteArrayInputStream(rawData);
        rawData = null;
        return decode();
    }
    /**
     * Reads size RGB triples and packs each as an opaque ARGB int; for example, bytes 255, 0, 0
     * become 0xFFFF0000. If the read yields fewer than size*3 bytes, it sets STATUS_FORMAT_ERROR
     * and returns null.
     */
    private int[] readColorTable(int size) {
        int nBytes = size * 3;
        byte[] c = new byte[nBytes];
        int n = 0;
        try {
            n = input.read(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (n < nBytes) {
            status = STATUS_FORMAT_ERROR;
        } else {
            // Sized 256 regardless of size, so any 8-bit pixel index is in range.
            int[] tab = new int[256];
            int i = 0;
            int j = 0;
            while (i < size) {
                int r = c[j++] & 0xff;
                int g = c[j++] & 0xff;
                int b = c[j++] & 0xff;
                tab[i++] = (0xFF << 24) | (r << 16) | (g << 8) | b;
            }
            return tab;
        }
        return null;
    }
    /**
     * Runs one full decode from the current input and closes the input afterwards. A header error
     * reports failure to the listener right away. Otherwise all blocks are read, and when
     * frameCount is not negative the status becomes -1 and the listener gets success with -1.
     */
    private int decode() {
        resetState();

        if (input != null) {
            readHeader();
            if (!hasError()) {
                readContents();
                if (frameCount < 0) {
                    status = STATUS_FORMAT_ERROR;
                    listener.onDecoded(false, -1);
                } else {
                    status = -1;
                    listener.onDecoded(true, -1);
                }
            } else {
                listener.onDecoded(false, -1);
            }
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Status 2 marks a missing input stream.
            status = 2;
            listener.onDecoded(false, -1);
        }
        return status;
    }

    /**
     * Decompresses the current frame's image data into indexPixels, one color index per pixel in
     * stored row order. prefixCodes and suffixCodes serve as the growing code dictionary, and
     * pixelStack holds strings waiting to be output.
     */
    private void decodeLzw() {

        int npix = frameWidth * frameHeight;

        // 初始化LZW码表
        if (indexPixels == null || indexPixels.length < npix) {
            indexPixels = new byte[npix]; // 创建新的像素数组
        }
        if (prefixCodes == null) {
            prefixCodes = new short[MAX_STACK_SIZE];
        }
        if (suffixCodes == null) {
            suffixCodes = new byte[MAX_STACK_SIZE];
        }
        if (pixelStack == null) {
            pixelStack = new byte[MAX_STACK_SIZE + 1];
        }

        int nbit = readByte(); // LZW最小码长
        // The minimum code size plus one is the starting code width. A value above 11 would start
        // codes wider than 12 bits, beyond the 4096-entry tables.
        if (nbit > 11) { // 码长超过12位，码表装不下
            status = STATUS_FORMAT_ERROR;
            return;
        }
        // Example with nbit 2: clear is 4, eoi is 5, the first free code is 6, and codes start at
        // 3 bits with mask 7.
        int clear = 1 << nbit; // 清除值
        int eoi = clear + 1; // 终止值
        int available = clear + 2; // LZW编码表中下一个可用的code值
        int code_size = nbit + 1; // 代码位长度
        int code_mask = (1 << code_size) - 1;
        for (int code = 0; code < clear; code++) { // 根码表：每个码对应它本身
            prefixCodes[code] = 0; // 没有前缀
            suffixCodes[code] = (byte) code; // 后缀只有它本身
        }

        //------------------数据解码----------------------------
        int i = 0;
        int top = 0;
        int first = 0;
        int datum = 0;
        int count = 0;
        int bits = 0;
        int old_code = -1; // 旧代码
        int bi = 0;

        // top counts pixels pending on pixelStack; a new code is read only after the previous
        // string has been fully emitted.
        while (i < npix) {
            if (top == 0) { // 没有剩余的像素需要弹出
                if (bits < code_size) { // 已有的位数不够一个码，再读入一个字节
                    if (count == 0) {
                        // 读取下一个数据块
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    // 输入的字节放在已有的位之后
                    datum += (block[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                // 按照当前码长取出一个码
                int code = datum & code_mask;
                datum >>= code_size;
                bits -= code_size;
                // 有效性检查
                if (code > available || code == eoi) {
                    break;
                }
                if (code == clear) { // 重置码表
                    code_size = nbit + 1;
                    code_mask = (1 << code_size) - 1;
                    available = clear + 2;
                    old_code = -1;
                    continue;
                }
                // 清除后的第一个码直接输出
                if (old_code == -1) {
                    pixelStack[top++] = suffixCodes[code];
                    old_code = code;
                    first = code;
                    continue;
                }
                int in_code = code;
                // A code equal to the next free entry is the one being defined right now. Its
                // string is the previous string plus that string's first index, so first is pushed
                // and the previous code is expanded.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = old_code;
                }
                // Walks prefixes back to a root code while pushing suffixes, so the string lies
                // reversed on the stack and pops out in order.
                while (code > clear) {
                    pixelStack[top++] = suffixCodes[code];
                    code = prefixCodes[code];
                }
                first = suffixCodes[code] & 0xff;
                // 码表已满
                if (available >= MAX_STACK_SIZE) {
                    break;
                }
                pixelStack[top++] = (byte) first;
                // 在下一个空闲位置中添加一个新的字符串
                prefixCodes[available] = (short) old_code;
                suffixCodes[available] = (byte) first;
                available++;
                // The code width grows when the next free code no longer fits. With 3-bit codes,
                // available reaching 8 gives 8 & 7 == 0, so codes become 4 bits and the mask
                // becomes 7 + 8 = 15. The width stops growing once available reaches 4096.
                if ((available & code_mask) == 0 && available < MAX_STACK_SIZE) {
                    code_size++;
                    code_mask += available;
                }
                old_code = in_code;
            }
            // 弹出输出像素并加到此刻像素数据中
            top--;
            indexPixels[i] = pixelStack[top];
            i++;
        }
        // Pixels left over after the data ran out or decoding stopped are set to index 0.
        for (; i < npix; i++) {
            indexPixels[i] = 0; // 用完所有的数据位后，清空剩余像素
        }
    }

    private boolean hasError() {
        return status != STATUS_OK;
    }

    private void resetState() {
        // 重置解码器状态
        status = STATUS_OK;
        frameCount = 0;
        firstFrame = null;
        globalColorTable = null;
        localColorTable = null;
    }

    /**
     * Returns the next byte as 0 to 255, or -1 at the end of the stream. An exception from the
     * read sets STATUS_FORMAT_ERROR and returns 0.
     */
    private int readByte() {
        int curByte = 0;
        try {
            curByte = input.read();
        } catch (Exception e) {
            status = STATUS_FORMAT_ERROR;
        }
        return curByte;
    }

    /**
     * 读取下一个数据块
     * @return 读取的字节数
     */
    private int readBlock() {
        // The first byte gives the sub-block length. A length of 0 (the block terminator) or -1 at
        // the end of the stream reads nothing and returns 0. Otherwise it loops until that many
        // bytes are in block, stopping early at end of stream; in that case it returns the short
        // count and sets STATUS_FORMAT_ERROR.
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count = 0;
                while (n < blockSize) {
                    count = input.read(block, n, blockSize - n);
                    if (count == -1) {
                        break;
                    }
                    n += count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (n < blockSize) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        return n;
    }

    /**
     * 读取GIF文件的所有帧（帧与帧之间）
     */
    private void readContents() {
        // 读取GIF文件内容
        boolean done = false;
        // Each pass reads one introducer byte and dispatches on it, until the trailer 0x3b or any
        // error. An unknown byte is treated as a format error.
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {

                case 0x2C: // Start new frame 起始一个新的帧，0x2C是图像描述块的分隔符
                    // 后面紧跟的是9个字节的图像描述结构体
                    // 主要是是图片的位置等描述信息
                    readFrame();
                    break;

                case 0x21: // Start extension 扩展块的起始
                    // 0x21后面的1个字节为扩展功能标识符label
                    code = readByte();
                    switch (code) {
                        case 0xf9: // graphics control extension 0xf9表示图形控制
                            // Graphic Control Extension 块的数据结构为：
                            // 0x21 0xf9 0x04 <packed> <delay> <trans> 0x00
                            readGraphicControl();
                            break;

                        case 0xff: // application extension 0xff表示应用程序，如指定了无限循环
                            // 0x21 0xff 0x0b “NETSCAPE2.0” 0x03 0x01 <loop> 0x00
                            readBlock();
                            String app = "";

                            // The application identifier is the first 11 bytes of the first
                            // sub-block. Only NETSCAPE2.0 is parsed for the loop count; other
                            // application blocks are skipped up to their terminator.
                            for (int i = 0; i < 11; i++) {
                                app += (char) block[i];
                            }

                            if (app.equals("NETSCAPE2.0")) {
                                readLoopCount();
                            } else {
                                // 不识别的应用程序扩展块
                                skipBlocks();
                            }
                            break;

                        default: // 未识别的扩展，跳过它
                            skipBlocks();
                            break;

                    }
                    break;

                case 0x3b: // gif trailer 如果是0x3b，则表示是文件的末尾结束符
                    done = true;
                    break;

                // Stray zero bytes between blocks are accepted and ignored.
                case 0x00: // 什么也不做
                    break;

                default:
                    status = STATUS_FORMAT_ERROR;
                    break;
            }
        }
    }

    /**
     * 读取图形控制扩展块（处理方式、透明标志、延时、透明色索引）
     */
    private void readGraphicControl() {
        readByte(); // 块大小
        int packed = readByte(); // 压缩字段

        // 处理方式（disposal method）在第3-5位，最低位为透明色标志
        disposalMethod = (packed & 0x1c) >> 2;
        // Example: packed 0x09 gives disposal 2 with the transparency flag set. Disposal 0 is
        // stored as 1, so renderFrame, which only prepares a canvas when lastDisposal is above 0,
        // still draws the next frame over this one.
        if (disposalMethod == 0) {
            disposalMethod = 1;
        }
        hasTransparency = (packed & 1) != 0; // 透明色标志
        // The delay is stored in milliseconds: a stored value of 10 hundredths becomes 100.
        delay = readShort() * 10; // 延时时间 //0.01秒做为基本单位
        transparentIndex = readByte(); // 透明颜色索引
        readByte(); // 块终结符
    }

    /**
     * 读取整个图的开头
     */
    private void readHeader() {
        String id = "";
        // Only the GIF prefix of the six signature bytes is checked; the version letters are not.
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }

        // 读取GIF文件的 Logical Screen Descriptor 标识符
        // 读取到了GIF文件的宽与高
        readLogicalScreen();

        // 读取全局颜色表
        if (hasGlobalColorTable && !hasError()) {
            globalColorTable = readColorTable(globalColorTableSize);
            // A short color table leaves globalColorTable null with the error status set, so the
            // background color is not taken.
            if (globalColorTable != null) {
                backgroundColor = globalColorTable[backgroundIndex];
            }
        }
    }

    /**
     * 读取图像描述块并解码一帧
     */
    private void readFrame() {
        frameLeft = readShort(); // 图像块的x位置
        frameTop = readShort(); // 图像块的y位置

        frameWidth = readShort(); // 图像块的宽度
        frameHeight = readShort(); // 图像块的高度
        // readShort yields at most 0xFFFF from two bytes, so negative values only come from
        // end-of-stream reads. The product check keeps frameWidth * frameHeight within an int for
        // decodeLzw's buffer. The error takes effect after the color table has been read.
        if (frameLeft < 0 || frameTop < 0 || frameWidth < 0 || frameHeight < 0
                || (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
            status = STATUS_FORMAT_ERROR;
        }

        int packed = readByte(); // 包字段
        hasLocalColorTable = (packed & 0x80) != 0; // 1 - 存在局部颜色表
        interlaced = (packed & 0x40) != 0; // 2 - 交错标志

        // 局部颜色表大小
        localColorTableSize = 2 << (packed & 7);

        // localColorTableSize is 2 << (packed & 7): a value of 0 in those bits gives 2 entries and
        // 7 gives 256.
        if (hasLocalColorTable) { // 读取局部颜色
            localColorTable = readColorTable(localColorTableSize);
            activeColorTable = localColorTable;
        } else {
            activeColorTable = globalColorTable; // 使用全局颜色表
            // When the global table is used and the background index equals the transparent index,
            // the background color becomes 0, which resetFrame then saves for disposal 2.
            if (backgroundIndex == transparentIndex) {
                backgroundColor = 0;
            }
        }
        int save = 0;
        // The transparent entry is zeroed only while this frame is decoded and drawn, and is
        // restored afterwards, because the global table is shared with later frames.
        if (hasTransparency && activeColorTable != null) {
            save = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0; // 建立透明
        }

        if (activeColorTable == null) {
            status = STATUS_FORMAT_ERROR; // 没有颜色表
        }
        if (hasError()) {
            return;
        }
        decodeLzw();
        // Skips any sub-blocks left after the LZW data, through the terminator.
        skipBlocks();
        if (hasError()) {
            return;
        }
        // The count is raised before renderFrame, which relies on it for disposal 3.
        frameCount++;

        // 创建一个新的Bitmap
        currentFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        // 绘制帧
        renderFrame();

        // Frames form a singly linked list from firstFrame, and each append walks from the head.
        // currentFrameNode is set only for the first frame, where nextFrame starts.
        if (firstFrame == null) {
            firstFrame = new GifFrame(currentFrame, delay);
            currentFrameNode = firstFrame;
        } else {
            // 添加到链表尾部
            GifFrame f = firstFrame;
            while (f.next != null) {
                f = f.next;
            }
            f.next = new GifFrame(currentFrame, delay);
        }

        if (hasTransparency) {
            activeColorTable[transparentIndex] = save;
        }
        // Saves this frame's geometry, disposal and bitmap for the next frame and clears per-frame
        // control values, then reports the running frame count.
        resetFrame();
        listener.onDecoded(true, frameCount);
    }

    /**
     * Reads Logical Screen Descriptor
     */
    private void readLogicalScreen() {
        // Width and height are unsigned 16-bit little-endian values; a zero or negative size,
        // which only arises from end-of-stream reads, is a format error.
        width = readShort(); // 逻辑屏幕宽度
        height = readShort(); // 逻辑屏幕高度
        if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
            status = STATUS_FORMAT_ERROR;
        }
        int packed = readByte(); // 包字段
        hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
        // Example: packed 0xF7 sets the global table flag and gives 2 << 7 = 256 entries.
        globalColorTableSize = 2 << (packed & 7); // 全局颜色表大小
        backgroundIndex = readByte(); // background color index 背景颜色索引
        setPixelAspectRatio(readByte()); // 像素长宽比
    }

    private void readLoopCount() {
        do {
            readBlock();
            // Sub-block id 1 carries a little-endian 16-bit loop count; for example, bytes 1,
            // 0x03, 0x00 give 3. Sub-blocks are read until the zero-length terminator.
            if (block[0] == 1) {
                // 循环次数：0 - 迭代不停; n - 循环n次。
                loopCount = (block[1] & 0xff) | ((block[2] & 0xff) << 8);
            }
        } while (blockSize > 0 && !hasError());
    }

    /**
     * The value is little-endian: bytes 0x40 then 0x01 give 0x0140 = 320.
     */
    private int readShort() {
        // 读取16位值（低字节在前）
        return readByte() | (readByte() << 8);
    }

    /**
     * 保存本帧信息供下一帧使用，并重置本帧的状态
     */
    private void resetFrame() {
        lastDisposal = disposalMethod;
        lastLeft = frameLeft;
        lastTop = frameTop;
        lastWidth = frameWidth;
        lastHeight = frameHeight;
        lastBitmap = currentFrame;
        savedBackgroundColor = backgroundColor;
        // Disposal 0, no transparency and zero delay are the defaults for a frame with no graphic
        // control extension of its own.
        disposalMethod = 0;
        hasTransparency = false;
        delay = 0;
        localColorTable = null;
    }

    /**
     *跳过可变长度数据块
     */
    private void skipBlocks() {
        // Reads and discards sub-blocks until a zero-length one or an error.
        do {
            readBlock();
        } while (blockSize > 0 && !hasError());
    }

    /**
     * 获取图片帧的个数
     * @return frame count
     */
    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Gets the image contents of frame n.
     * @return Bitmap of the frame, or null if n is invalid.
     */
    public Bitmap getFrame(int n) {
        // Returns null when n is negative or not yet decoded; renderFrame handles that null for
        // disposal 3.
        GifFrame frame = getFrameNode(n);
        if (frame == null)
            return null;
        else {
            return frame.bitmap;
        }
    }

    /**
     * The first call returns firstFrame, which is null if nothing has been decoded yet; later
     * calls advance from currentFrameNode. While status is STATUS_OK decoding is still running, so
     * the last decoded frame repeats until a new one is appended. After decode ends with any other
     * status, the walk wraps to firstFrame, so playback loops.
     */
    public GifFrame nextFrame() {
        GifFrame frame = null;
        if (!iterating) {
            iterating = true;
            frame = firstFrame;
        } else {
            if (status == STATUS_OK) {
                if (currentFrameNode.next != null) {
                    currentFrameNode = currentFrameNode.next;
                }
            } else {
                currentFrameNode = currentFrameNode.next;
                if (currentFrameNode == null) {
                    currentFrameNode = firstFrame;
                }
            }
            frame = currentFrameNode;
        }
        return frame;
    }

    public GifFrame getFrameNode(int n) {
        GifFrame frame = null;
        int c = 0;
        frame = firstFrame;
        // Counts nodes from 0 at firstFrame; a negative or too-large n walks off the end and
        // yields null.
        while (frame != null) {
            if (c == n)
                return frame;
            frame = frame.next;
            c++;
        }
        return null;
    }

    /**
     * Sets the pixel aspect ratio.
     * @param ratio aspect ratio
     */
    public void setPixelAspectRatio(int ratio) {
        pixelAspectRatio = ratio;
    }

    @Override
    public void run() {
        // Decodes from input when one was given, otherwise from rawData if set; with neither,
        // nothing happens.
        if (input != null) {
            decode();
        } else if (rawData != null) {
            decodeFromStream();
        }
    }

}
