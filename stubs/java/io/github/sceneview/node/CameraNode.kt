// Stand-in for SceneView's CameraNode (io.github.sceneview.node.CameraNode, not served): the camera, 4 units in
// front of the origin.
package io.github.sceneview.node

import dev.romainguy.kotlin.math.Float3

open class CameraNode : Node() {
    init {
        position = Float3(0f, 0f, 4f)
    }
}
