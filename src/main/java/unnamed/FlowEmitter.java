/* kotlinx.coroutines' FlowCollector under the name the shrunk code calls it by. */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

public interface FlowEmitter extends FlowCollector {}
