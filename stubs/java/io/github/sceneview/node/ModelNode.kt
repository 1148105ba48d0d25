// Stand-in for SceneView's ModelNode (io.github.sceneview.node.ModelNode, not served): a node showing one model.
package io.github.sceneview.node

import com.google.android.filament.Box
import com.google.android.filament.gltfio.FilamentInstance

open class ModelNode(val modelInstance: FilamentInstance) : Node() {
    override val localBoundingBox: Box
        get() = modelInstance.boundingBox
}
