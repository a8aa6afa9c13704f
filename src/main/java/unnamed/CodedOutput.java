/* A library internal of the shrunk build, declared with the members that unnamed files call. */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

/** Writes encoded bytes to an output stream through a buffer; position is the count of bytes buffered. */
public final class CodedOutput {
    public static final Logger logger = Logger.getLogger(CodedOutput.class.getName());

    public final OutputStream output;
    public final byte[] buffer;
    public int position;

    public CodedOutput(OutputStream output, int bufferSize) {
        this.output = output;
        this.buffer = new byte[bufferSize];
    }

    /** Writes the buffered bytes to the output and empties the buffer. */
    public void flushBuffer() throws IOException {
        output.write(buffer, 0, position);
        position = 0;
    }
}
