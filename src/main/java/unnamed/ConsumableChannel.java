/* kotlinx.coroutines' ReceiveChannel under the name the shrunk code calls it by. */
package unnamed;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface ConsumableChannel extends ReceiveChannel {}
