/*
 * Models the configuration and statistics of a data pipeline as nested plain objects. Processing
 * counts sit in PipelineStatDTO, chunking options in PreprocessingListDTO entries, and index
 * definitions in IndexListDTO entries whose settings are in IndexConfigDTO. Values only go in
 * through setters and come out through getters, and nothing is computed, validated or
 * cross-checked between the parts. Counts and sizes are held as text and option flags as boxed
 * Booleans, so callers parse numbers and test for null themselves.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

public class PipelineListDTO implements Serializable {

    /*序列id*/
    private static final long serialVersionUID = -963474128087101822L;

    /**
     * data_type : movie
     * index_list : [{"index_type":"graph","index_config":{"relations":[{"type":"performed","label":"主演","labels":["电影","人物"],"properties":[{"distinguish_level":"low","value_movement_stats":{"named_property_filter":{},"element_property_filter":{}},"type":"String","name":"expiry","comments":"失效日期"}],"topology":{"nodes":[{"alias":"p","labels":["人物"],"properties":{}},{"alias":"m","labels":["电影"],"properties":{}}],"edges":[{"sourceNodeAlias":"p","targetNodeAlias":"m","relationLabel":"performed","direction":1,"multiplicity":"MANY2MANY","properties":{}}]}}],"entities":[{"something_index":{"enabled":false,"indexes":[{"field":"name"},{"field":"actor","required_where_clause":true}]},"type":"电影","comments":"","labels":[{"type":"String","fuzzyMatchEnabled":false,"isIndexed":false,"name":"电影","nullable":true,"id":0}],"properties":[{"mapping_from":"content.title","type":"String","name":"name","nullable":true},{"mapping_from":"content.Director","type":"String","name":"director","nullable":true}]},{"something_index":{"enabled":false,"indexes":[{"field":"name"},{"field":"_key"}]},"type":"人物","comments":"","labels":[{"type":"String","fuzzyMatchEnabled":false,"isIndexed":false,"name":"人物","nullable":true,"id":0},{"type":"String","fuzzyMatchEnabled":false,"isIndexed":false,"name":"导演","nullable":true,"id":1},{"type":"String","fuzzyMatchEnabled":false,"isIndexed":false,"name":"明星","nullable":true,"id":2}],"properties":[{"mapping_from":"content","type":"String","name":"_content"},{"mapping_from":"content.Actor","type":"String","name":"actor","nullable":true},{"mapping_from":"_labels","type":"String","name":"_labels"}]}]},"status":"inactive"},{"index_type":"fulltext","index_config":{"filter_expr":"main.labels.hasLabel('电影')","analyzer":"StandardAnalyzer","fields":[{"mapping_from":"main._labelNames","type":"String","name":"_merged_labels"},{"mapping_from":"main.name","type":"String","name":"_phrase"},{"mapping_from":"main.director","type":"String","name":"director"}]},"status":"inactive"},{"index_type":"vector_fine_grained","index_config":{"vector_field":{"field_name":"cls_embedding","field_type":"STRING","secondary_field_name":""},"embedding_model":"Nodes.Movie.cls_embedding.internal-siliconflow-bge-m3","embedding_model_version":"v1","embedding_dimension":1024,"fields":[{"mapping_from":"Nodes.Movie.name,Nodes.Movie.actor","type":"String","name":"cls_embedding"},{"mapping_from":"Nodes.Movie.name","type":"String","name":"name_embedding"},{"mapping_from":"LabelNodeFilter(\"Movie\").name","type":"String","name":"movie_embedding"},{"mapping_from":"LabelNodeFilter(\"Movie\").name,LabelNodeFilter(\"Movie\").actor","type":"String","name":"movie_embedding_1"},{"mapping_from":"LabelNodeFilter(\"人物\").name","type":"String","name":"person_embedding"},{"mapping_from":"Where(RangeEdgeFilter(\"string_range_expand\",\"2-*\").pointer, LabelEdgeFilter(\"actor\").tag).head.property_actor","type":"String","name":"edge_embedding"}],"liquid_mapping":{"PipelineName":"default_liquid_pipeline","OutputFieldModes":{"cls_embedding":"OutputAll","name_embedding":"OutputAll"},"OutputVectorFieldNames":["cls_embedding"]},"layout":"flat"},"status":"inactive"},{"index_type":"vector_coarse_grained","index_config":{"filter_expr":"Nodes.labels.hasLabel('电影')","embedding_model":"Nodes.Movie.cls_embedding.internal-siliconflow-bge-m3","embedding_model_version":"v1","embedding_dimension":1024,"vector_field":{"field_name":"cls_embedding","field_type":"FLOAT_ARRAY"},"fields":[{"mapping_from":"Nodes.Movie.name","type":"String","name":"_phrase"},{"mapping_from":"Nodes.Movie.name,Nodes.Movie.actor","type":"String","name":"cls_embedding"}],"layout":"flat"},"status":"inactive"},{"index_type":"vector_pre_filter","index_config":{"filter_expr":"cls_chunk.chunk_type == 'TEXT'","embedding_model":"cls_chunk.chunk_id","embedding_model_version":"default_vector_field_for_text_chunk","embedding_dimension":1024,"vector_field":{"field_name":"default_vector_field_for_text_chunk","field_type":"STRING"},"fields":[{"mapping_from":"cls_chunk.chunk_id","type":"STRING","name":"default_vector_field_for_text_chunk"}]},"status":"inactive"},{"index_type":"vector_post_filter","index_config":{"embedding_model":"cls_chunk.chunk_id","embedding_model_version":"default_vector_field_for_text_chunk","embedding_dimension":1024,"vector_field":{"field_name":"default_vector_field_for_text_chunk","field_type":"STRING"},"fields":[{"mapping_from":"cls_chunk.chunk_id","type":"STRING","name":"default_vector_field_for_text_chunk"}],"layout":"flat"},"status":"inactive"},{"index_type":"vector_graph","index_config":{"filter_expr":["main.labels.hasLabel('电影')","main.types.hasType('actor','director')"],"embedding_model":"BATCH.EDGEPROPERTYNAME.cls_embedding.internal-siliconflow-bge-m3","embedding_model_version":"v1","embedding_dimension":1024,"fields":[{"mapping_from":"main.name,BATCH.LABELS.人物.name,BATCH.LABELS.导演.name","type":"String","name":"cls_embedding"},{"mapping_from":"main.name","type":"String","name":"name_embedding"},{"mapping_from":"main.movie_embedding_1,my_cls,my_avg","type":"String","name":"nested_embeddings"},{"mapping_from":"main.personEmbeddings,BATCH.LABELS.人物.name","type":"String","name":"personEmbeddings"},{"mapping_from":"BATCH.EDGEPROPERTYNAME.cls_embedding.internal-siliconflow-bge-m3","type":"String","name":"edge_embedding"}],"liquid_mapping":{"OutputFieldModes":{"edge_embedding":"OutputVectorOnly","nested_embeddings":"OutputVectorOnly","personEmbeddings":"OutputVectorOnly"},"OutputVectorFieldNames":["my_cls","edge_embedding"]},"layout":"hierarchical"},"status":"inactive"}]
     * pipeline_stat : {"doc_num":"1","point_num":"2","success_doc_num":"1","finish_doc_num":"1","fail_doc_num":"0"}
     */

    private PipelineStatDTO pipeline_stat;
    /**
     * Holds one entry per index. The sample has entries of types graph, fulltext,
     * vector_fine_grained, vector_coarse_grained, vector_pre_filter, vector_post_filter and
     * vector_graph, all mapped to the same IndexListDTO shape.
     */
    private List<IndexListDTO> index_list;
    /**
     * preprocessing_list does not appear in the sample above. Like the other lists it stays null
     * until set, so check it for null before iterating.
     */
    private List<PreprocessingListDTO> preprocessing_list;
    /**
     * data_type is free text, e.g. movie in the sample; no values are enforced.
     */
    private String data_type;

    public PipelineStatDTO getPipeline_stat() {
        return pipeline_stat;
    }

    public void setPipeline_stat(PipelineStatDTO pipeline_stat) {
        this.pipeline_stat = pipeline_stat;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this object.
     */
    public List<IndexListDTO> getIndex_list() {
        return index_list;
    }

    public void setIndex_list(List<IndexListDTO> index_list) {
        this.index_list = index_list;
    }

    public List<PreprocessingListDTO> getPreprocessing_list() {
        return preprocessing_list;
    }

    public void setPreprocessing_list(List<PreprocessingListDTO> preprocessing_list) {
        this.preprocessing_list = preprocessing_list;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    /**
     * Holds document and point counts as Strings, e.g. doc_num "1" and fail_doc_num "0" in the
     * sample. The class does not relate the counts to each other, so any sum or ratio has to be
     * worked out after parsing.
     */
    public static class PipelineStatDTO {
        /**
         * doc_num : 1
         * point_num : 2
         * success_doc_num : 1
         * finish_doc_num : 1
         * fail_doc_num : 0
         */

        private String doc_num;
        private String point_num;
        private String success_doc_num;
        private String finish_doc_num;
        /**
         * Integer.parseInt on a null count throws NumberFormatException, so check each count for
         * null before parsing it.
         */
        private String fail_doc_num;

        public String getDoc_num() {
            return doc_num;
        }

        public void setDoc_num(String doc_num) {
            this.doc_num = doc_num;
        }

        public String getFinish_doc_num() {
            return finish_doc_num;
        }

        public void setFinish_doc_num(String finish_doc_num) {
            this.finish_doc_num = finish_doc_num;
        }

        public String getPoint_num() {
            return point_num;
        }

        public void setPoint_num(String point_num) {
            this.point_num = point_num;
        }

        public String getSuccess_doc_num() {
            return success_doc_num;
        }

        public void setSuccess_doc_num(String success_doc_num) {
            this.success_doc_num = success_doc_num;
        }

        public String getFail_doc_num() {
            return fail_doc_num;
        }

        public void setFail_doc_num(String fail_doc_num) {
            this.fail_doc_num = fail_doc_num;
        }
    }

    /**
     * Holds one preprocessing step's options: a chunking strategy name and chunk length as text,
     * several on/off flags, and a list of multi_modal entries. In the sample, chunk_length is 900
     * and every flag is false.
     */
    public static class PreprocessingListDTO {
        /**
         * chunking_strategy : chunk_by_recursive_length
         * chunk_length : 900
         * merge_small_chunks : false
         * multi_modal : []
         * md_parse : false
         * cut_page : false
         * vlm_caption : false
         * image_filter : false
         */

        private String chunking_strategy;
        /**
         * chunk_length is a String, so using it as a size needs parsing first, e.g.
         * Integer.parseInt("900") gives 900.
         */
        private String chunk_length;
        /**
         * The flags are boxed Booleans, and null means not set. if (dto.getMd_parse()) unboxes the
         * value and throws NullPointerException when it is null, while
         * Boolean.TRUE.equals(dto.getMd_parse()) treats null as false.
         */
        private Boolean merge_small_chunks;
        private Boolean md_parse;
        private Boolean cut_page;
        private Boolean vlm_caption;
        private Boolean image_filter;
        /**
         * multi_modal may be empty, as the sample's [] shows, or null when unset; these are two
         * distinct states here.
         */
        private List<String> multi_modal;

        public String getChunking_strategy() {
            return chunking_strategy;
        }

        public void setChunking_strategy(String chunking_strategy) {
            this.chunking_strategy = chunking_strategy;
        }

        public String getChunk_length() {
            return chunk_length;
        }

        public void setChunk_length(String chunk_length) {
            this.chunk_length = chunk_length;
        }

        public Boolean getMerge_small_chunks() {
            return merge_small_chunks;
        }

        public void setMerge_small_chunks(Boolean merge_small_chunks) {
            this.merge_small_chunks = merge_small_chunks;
        }

        public List<String> getMulti_modal() {
            return multi_modal;
        }

        public void setMulti_modal(List<String> multi_modal) {
            this.multi_modal = multi_modal;
        }

        public Boolean getMd_parse() {
            return md_parse;
        }

        public void setMd_parse(Boolean md_parse) {
            this.md_parse = md_parse;
        }

        public Boolean getCut_page() {
            return cut_page;
        }

        public void setCut_page(Boolean cut_page) {
            this.cut_page = cut_page;
        }

        public Boolean getVlm_caption() {
            return vlm_caption;
        }

        public void setVlm_caption(Boolean vlm_caption) {
            this.vlm_caption = vlm_caption;
        }

        public Boolean getImage_filter() {
            return image_filter;
        }

        public void setImage_filter(Boolean image_filter) {
            this.image_filter = image_filter;
        }
    }

    /**
     * Holds one index definition: its type, its settings in IndexConfigDTO and its status text,
     * which is inactive for every entry in the sample. All index kinds share this shape and the
     * same config class.
     */
    public static class IndexListDTO {
        /**
         * index_type : graph
         * index_config : {"relations":[{"type":"performed","label":"主演","labels":["电影","人物"],"properties":[{"distinguish_level":"low","value_movement_stats":{"named_property_filter":{},"element_property_filter":{}},"type":"String","name":"expiry","comments":"失效日期"}],"topology":{"nodes":[{"alias":"p","labels":["人物"],"properties":{}},{"alias":"m","labels":["电影"],"properties":{}}],"edges":[{"sourceNodeAlias":"p","targetNodeAlias":"m","relationLabel":"performed","direction":1,"multiplicity":"MANY2MANY","properties":{}}]}}],"entities":[{"something_index":{"enabled":false,"indexes":[{"field":"name"},{"field":"actor","required_where_clause":true}]},"type":"电影","comments":"","labels":[{"type":"String","fuzzyMatchEnabled":false,"isIndexed":false,"name":"电影","nullable":true,"id":0}],"properties":[{"mapping_from":"content.title","type":"String","name":"name","nullable":true},{"mapping_from":"content.Director","type":"String","name":"director","nullable":true}]},{"something_index":{"enabled":false,"indexes":[{"field":"name"},{"field":"_key"}]},"type":"人物","comments":"","labels":[{"type":"String","fuzzyMatchEnabled":false,"isIndexed":false,"name":"人物","nullable":true,"id":0},{"type":"String","fuzzyMatchEnabled":false,"isIndexed":false,"name":"导演","nullable":true,"id":1},{"type":"String","fuzzyMatchEnabled":false,"isIndexed":false,"name":"明星","nullable":true,"id":2}],"properties":[{"mapping_from":"content","type":"String","name":"_content"},{"mapping_from":"content.Actor","type":"String","name":"actor","nullable":true},{"mapping_from":"_labels","type":"String","name":"_labels"}]}]}
         * status : inactive
         */

        private String index_type;
        /**
         * Because one IndexConfigDTO type serves every index_type, any key a given kind does not
         * supply simply stays null in its config.
         */
        private IndexConfigDTO index_config;
        /**
         * Status is plain text with no allowed set enforced.
         */
        private String status;

        /**
         * Returns the type name as text; nothing in this class branches on it.
         */
        public String getIndex_type() {
            return index_type;
        }

        public void setIndex_type(String index_type) {
            this.index_type = index_type;
        }

        public IndexConfigDTO getIndex_config() {
            return index_config;
        }

        public void setIndex_config(IndexConfigDTO index_config) {
            this.index_config = index_config;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Holds the embedding and field settings of one index. The sample above lists filter_expr,
         * analyzer and fields, and of these only fields has a member here.
         */
        public static class IndexConfigDTO {
            /**
             * filter_expr : main.labels.hasLabel('电影')
             * analyzer : StandardAnalyzer
             * fields : [{"mapping_from":"main._labelNames","type":"String","name":"_merged_labels"},{"mapping_from":"main.name","type":"String","name":"_phrase"},{"mapping_from":"main.director","type":"String","name":"director"}]
             */

            private String embedding_dimension;
            /**
             * embedding_dimension above is a String although the samples give 1024, so it must be
             * parsed before use. embedding_model and embedding_model_version are opaque text, and
             * nothing checks them against the dimension.
             */
            private String embedding_model;
            private String embedding_model_version;
            /**
             * vector_field and sparse_vector_field use separate classes with the same two members,
             * field_name and field_type; either may be null when absent.
             */
            private VectorFieldDTO vector_field;
            /**
             * Declared as List<?>, so elements come back as Object and must be type-checked before
             * casting. Each sample element has mapping_from, type and name keys.
             */
            private List<?> fields;
            private SparseVectorFieldDTO sparse_vector_field;

            /**
             * Names the field holding the vector and its type text, e.g. cls_embedding with STRING
             * or FLOAT_ARRAY in the samples. The sample's secondary_field_name has no member here.
             */
            public static class VectorFieldDTO {
                /**
                 * field_name : cls_embedding
                 * field_type : STRING
                 * secondary_field_name :
                 */

                private String field_name;
                private String field_type;

                public String getField_name() {
                    return field_name;
                }

                public void setField_name(String field_name) {
                    this.field_name = field_name;
                }

                public String getField_type() {
                    return field_type;
                }

                public void setField_type(String field_type) {
                    this.field_type = field_type;
                }
            }

            /**
             * Has the same two members as VectorFieldDTO but is a separate type, so an instance of
             * one cannot be assigned to the other; values must be copied field by field.
             */
            public static class SparseVectorFieldDTO {
                /**
                 * field_name : cls_embedding
                 * field_type : STRING
                 */

                private String field_name;
                private String field_type;

                public String getField_name() {
                    return field_name;
                }

                public void setField_name(String field_name) {
                    this.field_name = field_name;
                }

                public String getField_type() {
                    return field_type;
                }

                public void setField_type(String field_type) {
                    this.field_type = field_type;
                }
            }
        }
    }
}
